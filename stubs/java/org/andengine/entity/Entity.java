// Stand-in for AndEngine's Entity: no GL here; a node of the scene tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * It keeps position, scale about a scale centre and alpha; rotation, skew and colour are taken and
 * dropped, as nothing draws. Each update runs its update handlers, then its modifiers, then its
 * children. The lists are synchronized and walked over copies, so callbacks and other threads may
 * attach, detach and register while an update runs.
 */
public class Entity implements IEntity {
    private final List<IEntity> mChildren = Collections.synchronizedList(new ArrayList<IEntity>());
    private final List<EntityModifier> mEntityModifiers = Collections.synchronizedList(new ArrayList<EntityModifier>());
    private final List<IUpdateHandler> mUpdateHandlers = Collections.synchronizedList(new ArrayList<IUpdateHandler>());
    private volatile Entity mParent;

    private float mX;
    private float mY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mScaleCenterX;
    private float mScaleCenterY;
    private float mAlpha = 1;
    private boolean mIgnoreUpdate;
    private int mZIndex;
    private Object mUserData;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    // Position

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(float pX) {
        mX = pX;
    }

    @Override
    public void setY(float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    // Scale, rotation, skew

    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public void setScale(float pScaleX, float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    @Override
    public void setRotation(float pRotation) {
    }

    public void setRotationCenterY(float pRotationCenterY) {
    }

    @Override
    public void setSkewX(float pSkewX) {
    }

    // Colour and alpha

    public void setColor(Color pColor) {
        mAlpha = pColor.getAlpha();
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setIgnoreUpdate(boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(Object pUserData) {
        mUserData = pUserData;
    }

    // Tree

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void attachChild(IEntity pEntity) {
        // An IEntity that is not an Entity throws ClassCastException here, whereas AndEngine's
        // Entity attaches any IEntity.
        Entity child = (Entity) pEntity;
        synchronized (child) {
            if (child.mParent != null) {
                throw new IllegalStateException("pEntity already has a parent!");
            }
            child.mParent = this;
        }
        mChildren.add(child);
    }

    // Detaches at once, whatever thread calls it.
    @Override
    public boolean detachSelf() {
        Entity parent;
        synchronized (this) {
            parent = mParent;
            mParent = null;
        }
        return parent != null && parent.mChildren.remove(this);
    }

    // Stable: children with the same z-index keep their order.
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(IEntity pA, IEntity pB) {
                return Integer.compare(((Entity) pA).mZIndex, ((Entity) pB).mZIndex);
            }
        });
    }

    // Coordinates: each level applies its scale about its scale centre, then its position.
    // Rotation and skew are not applied.

    @Override
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float[] point = new float[] {pX, pY};
        for (Entity entity = this; entity != null; entity = entity.mParent) {
            point[0] = entity.mX + entity.mScaleCenterX + (point[0] - entity.mScaleCenterX) * entity.mScaleX;
            point[1] = entity.mY + entity.mScaleCenterY + (point[1] - entity.mScaleCenterY) * entity.mScaleY;
        }
        return point;
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        Entity parent = mParent;
        float[] point = parent == null ? new float[] {pX, pY} : parent.convertSceneToLocalCoordinates(pX, pY);
        point[0] = (point[0] - mX - mScaleCenterX) / mScaleX + mScaleCenterX;
        point[1] = (point[1] - mY - mScaleCenterY) / mScaleY + mScaleCenterY;
        return point;
    }

    // Modifiers and update handlers

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public int getEntityModifierCount() {
        return mEntityModifiers.size();
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    // The handler is also reset, so a TimerHandler that unregisters itself from its callback
    // fires no more in that update.
    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        if (mUpdateHandlers.remove(pUpdateHandler)) {
            pUpdateHandler.reset();
        }
    }

    // Update

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    // What was removed during this update, by a callback or another thread, is skipped.
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Handlers run before modifiers here, whereas AndEngine's Entity updates its modifiers
        // first.
        for (IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(pSecondsElapsed);
            }
        }
        for (EntityModifier entityModifier : mEntityModifiers.toArray(new EntityModifier[0])) {
            if (mEntityModifiers.contains(entityModifier)) {
                entityModifier.onUpdate(pSecondsElapsed, this);
                if (entityModifier.isFinished()) {
                    mEntityModifiers.remove(entityModifier);
                }
            }
        }
        for (IEntity child : mChildren.toArray(new IEntity[0])) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }
}

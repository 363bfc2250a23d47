// Stand-in for AndEngine's IEntity: a node of the scene tree, as its users see it.
package org.andengine.entity;

public interface IEntity {
    public float getX();

    public float getY();

    public void setX(float pX);

    public void setY(float pY);

    public void setPosition(float pX, float pY);

    public void setScale(float pScale);

    public void setRotation(float pRotation);

    public void setSkewX(float pSkewX);

    public float getAlpha();

    public void setAlpha(float pAlpha);

    public IEntity getParent();

    public int getChildCount();

    public IEntity getChildByIndex(int pIndex);

    public boolean detachSelf();

    public float[] convertLocalToSceneCoordinates(float pX, float pY);

    public void onUpdate(float pSecondsElapsed);
}

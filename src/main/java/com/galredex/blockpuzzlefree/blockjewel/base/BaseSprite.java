package com.galredex.blockpuzzlefree.blockjewel.base;

import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite button: passes its touches to its IButtonSprite and takes them. onClick comes with an
 * UP on the sprite after a DOWN on it; onMoveOut comes once, when the finger first leaves it.
 */
public class BaseSprite extends Sprite {
    /**
     * Must be set before the first touch; it is called with no null check.
     */
    IButtonSprite mIButtonSprite;
    boolean isDown = false;
    boolean isMoveOut = false;

    public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean isOn = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pSceneTouchEvent.isActionDown()) {
            isDown = true;
            isMoveOut = false;
            mIButtonSprite.onDown(this);
        } else if (pSceneTouchEvent.isActionMove()) {
            if (isOn) {
                mIButtonSprite.onMove(this);
            } else if (!isMoveOut) {
                isMoveOut = true;
                mIButtonSprite.onMoveOut(this);
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            mIButtonSprite.onUp(this);
            // isDown keeps a press that began elsewhere from clicking when it is lifted here.
            if (isDown && isOn) {
                mIButtonSprite.onClick(this);
            }
            isDown = false;
        }
        // Always true, so no touch on the button reaches the areas under it.
        return true;
    }
}

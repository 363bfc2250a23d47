/*
 * Turns touch events on a tiled sprite into button callbacks on its IButtonAnimatedSprite. Two
 * flags track one gesture: isDown from DOWN to UP, and isMoveOut once the finger has left the
 * sprite. The listener must be set before any touch arrives, since every DOWN, MOVE and UP calls
 * it.
 */
package com.galredex.blockpuzzlefree.blockjewel.base;

import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonAnimatedSprite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The animated version of BaseSprite (a button with tiles, such as the sound and music
 * switches): passes its touches to its IButtonAnimatedSprite in the same way and takes them.
 */
public class BaseAnimatedSprite extends AnimatedSprite {
    IButtonAnimatedSprite mIButtonAnimatedSprite;
    /**
     * Set on DOWN and cleared on UP. A click needs it, so an UP from a gesture that did not start
     * with a DOWN here gives no click.
     */
    boolean isDown = false;
    boolean isMoveOut = false;

    public BaseAnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                              VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void setmIButtonAnimatedSprite(IButtonAnimatedSprite mIButtonAnimatedSprite) {
        this.mIButtonAnimatedSprite = mIButtonAnimatedSprite;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Hit test on the scene position. For example, an UP after the finger has slid off gives
        // false, so onUp runs but onClick does not.
        boolean isOn = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pSceneTouchEvent.isActionDown()) {
            isDown = true;
            isMoveOut = false;
            mIButtonAnimatedSprite.onDown(this);
        } else if (pSceneTouchEvent.isActionMove()) {
            if (isOn) {
                mIButtonAnimatedSprite.onMove(this);
            } else if (!isMoveOut) {
                isMoveOut = true;
                mIButtonAnimatedSprite.onMoveOut(this);
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            mIButtonAnimatedSprite.onUp(this);
            if (isDown && isOn) {
                mIButtonAnimatedSprite.onClick(this);
            }
            isDown = false;
        }
        // Every event is reported as handled.
        return true;
    }
}

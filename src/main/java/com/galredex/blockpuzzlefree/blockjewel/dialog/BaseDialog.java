package com.galredex.blockpuzzlefree.blockjewel.dialog;

import base.libs.andengine.ConfigScreen;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Base of the play dialogs: a HUD that PlayGame sets on the camera, with the dialog background
 * bg_SP centred over a dimmed screen. The subclasses load their own items in loadResource(),
 * attach them to bg_SP in addItem() and register them as touch areas.
 */
public class BaseDialog extends HUD {
    /**
     * Seconds for both the scale and the fade, so the two end together.
     */
    float timeShowHide = 0.4f;
    PlayGame mMainGame;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ITextureRegion bgDialogTTR;
    Rectangle mRectangleBG;
    Sprite bg_SP;

    /**
     * Loads nothing: loadResource() must run before addItem(), which reads bgDialogTTR.
     */
    public BaseDialog(PlayGame mMainGame) {
        this.mMainGame = mMainGame;
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    }

    public void loadResource() {
        // 680x860 leaves room for the items the dialogs place on it, down to y 813.
        bgDialogTTR = mMainGame.loadTextureRegion("Dialog/", "bgDialog.png", 680, 860, mListBitmapTextureAtlas);
    }

    public void addItem() {
        // Full-screen black layer, dimmed in show(). It takes every touch that misses the buttons,
        // so nothing under the dialog gets it; registered first, so the buttons registered after
        // it are asked before it.
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
                mMainGame.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }
        };
        mRectangleBG.setColor(Color.BLACK);
        // Clear until show() fades it to 0.8.
        mRectangleBG.setAlpha(0);
        attachChild(mRectangleBG);
        registerTouchArea(mRectangleBG);

        // Centred: x 20, y 210 on a 720x1280 screen. It starts at scale 0 until show().
        float pX = ConfigScreen.SCREENWIDTH / 2 - bgDialogTTR.getWidth() / 2;
        // Integer halves: an odd screen size drops a half, so 1281 high gives 640, not 640.5.
        float pY = ConfigScreen.SCREENHEIGHT / 2 - bgDialogTTR.getHeight() / 2;
        bg_SP = new Sprite(pX, pY, bgDialogTTR, mMainGame.getVertexBufferObjectManager());
        bg_SP.setScale(0);
        attachChild(bg_SP);
    }

    /**
     * Scales the dialog in and dims the screen, then calls showCompleted().
     */
    public void show() {
        // showCompleted() runs when the scale ends, on the engine's update thread.
        ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                showCompleted();
            }
        };
        bg_SP.registerEntityModifier(mScaleModifier);
        // 0.8, not fully black, so the game still shows under the dialog.
        animationAlpha(0, 0.8f);
    }

    /**
     * Scales the dialog out and clears the screen, then calls hideCompleted().
     */
    public void hide() {
        ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                hideCompleted();
            }
        };
        bg_SP.registerEntityModifier(mScaleModifier);
        // The layer stays attached and registered after the fade, so it still takes every touch
        // while this HUD is on the camera.
        animationAlpha(0.8f, 0);
    }

    void animationAlpha(float pFrom, float pTo) {
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, pFrom, pTo);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }

    /**
     * Hook for subclasses, called when show()'s scale ends.
     */
    public void showCompleted() {
    }

    public void hideCompleted() {
    }

    /**
     * The list is cleared, so a second call unloads nothing; loadResource() must run again before
     * reuse.
     */
    public void unLoadResource() {
        for (BitmapTextureAtlas mBAtlas : mListBitmapTextureAtlas) {
            mBAtlas.unload();
        }
        mListBitmapTextureAtlas.clear();
    }
}

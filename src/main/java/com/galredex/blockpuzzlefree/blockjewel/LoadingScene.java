/*
 * Builds a full-screen loading overlay on the game's HUD, fades it in or out, and reports the end
 * of each fade to an ILoading listener. The constructor loads five images and stacks a background,
 * two circles, a rock that spins with the upper circle, a blinking label and a black cover inside
 * one transparent container, then attaches that container to the HUD. showLoading moves the
 * container back on screen and starts a fade. hideLoading fades the other way and then parks the
 * container off screen. With isBg true the black cover fades; with false only the spinner circle
 * fades, while the background and label stay hidden, so show and hide calls should pass the same
 * flag.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.galredex.blockpuzzlefree.blockjewel.myinterface.ILoading;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class LoadingScene {
    BaseGame mMainGame;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    ITextureRegion
            bgLoading,
    rock,
    txtLoading,
    circleDown,
    circleUp;
    Rectangle mRectangleLoading;
    Sprite  bgLoading_SP,
    circleUp_SP,
    txtLoading_SP;

    /**
     * Fade length in seconds; it starts at 1.0, but showLoading(false) lowers it to 0.1 and
     * nothing raises it again, so every later fade, with or without background, lasts 0.1 s.
     */
    float pDuration = 1.0f;
    Rectangle mRectangleBlack;
    ILoading mILoading;
    public LoadingScene(BaseGame mMainGame) {
        this.mMainGame = mMainGame;
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        bgLoading = mMainGame.loadTextureRegion("Loading/", "bgLoading.png", 720, 1280, mListBitmapTextureAtlas);
        rock = mMainGame.loadTextureRegion("Loading/", "rock.png", 43, 46, mListBitmapTextureAtlas);
        txtLoading = mMainGame.loadTextureRegion("Loading/", "txtLoading.png", 165, 40, mListBitmapTextureAtlas);
        circleDown = mMainGame.loadTextureRegion("Loading/", "circleDown.png", 301, 301, mListBitmapTextureAtlas);
        circleUp = mMainGame.loadTextureRegion("Loading/", "circleUp.png", 301, 301, mListBitmapTextureAtlas);
        mRectangleLoading = new Rectangle(
                0,
                0,
                ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT,
                mMainGame.getVertexBufferObjectManager()
        );
        // The container draws nothing itself; only its children are seen.
        mRectangleLoading.setColor(Color.TRANSPARENT);
        //Add bg
        bgLoading_SP = new Sprite(0,0,bgLoading, mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(bgLoading_SP);
        // The background starts hidden and becomes opaque only in showLoading(true).
        bgLoading_SP.setAlpha(0);

        //add circle
        float pX,pY;
        // Both circles share one position, so the upper circle lies exactly over the lower one.
        pX=227; pY=424;
        Sprite circleDown_SP = new Sprite(pX,pY,circleDown, mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(circleDown_SP);
        circleUp_SP = new Sprite(pX,pY,circleUp, mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(circleUp_SP);
        //add rock
        pX = circleUp_SP.getWidth()-rock.getWidth()+3;
        pY = 140;
        Sprite rock_SP = new Sprite(pX,pY,rock, mMainGame.getVertexBufferObjectManager());
        circleUp_SP.attachChild(rock_SP);
        // One full turn, from 0 to -360 degrees, every 1.2 s, repeated without end by the loop
        // modifier.
        RotationModifier mRotationModifier = new RotationModifier(1.2f,0,-360);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mRotationModifier);
        circleUp_SP.registerEntityModifier(mLoopEntityModifier);
        //Add txt lodading
        pX=314;  pY=757;
        txtLoading_SP = new Sprite(pX,pY,txtLoading,mMainGame.getVertexBufferObjectManager());
        mRectangleLoading.attachChild(txtLoading_SP);
        // The label fades out over 0.5 s and back in over 0.5 s, a one-second blink that repeats
        // without end.
        AlphaModifier mAlphaModifier = new AlphaModifier(0.5f,1.0f,0.0f);
        AlphaModifier mAlphaModifier2 = new AlphaModifier(0.5f, 0.0f, 1.0f);
        SequenceEntityModifier mSequenceEntityModifie = new SequenceEntityModifier(mAlphaModifier, mAlphaModifier2);
        LoopEntityModifier mLoopEntityModifier2 = new LoopEntityModifier(mSequenceEntityModifie);
        txtLoading_SP.registerEntityModifier(mLoopEntityModifier2);

        //Add Rectangle
        mRectangleBlack = new Rectangle(
                0,
                0,
                ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT,
                mMainGame.getVertexBufferObjectManager()
        );
        mRectangleBlack.setColor(Color.BLACK);
        // Attached last so it draws above every other child; its alpha, not the container's,
        // drives the fade with background.
        mRectangleLoading.attachChild(mRectangleBlack);
        // On the HUD the overlay stays fixed to the camera rather than to the scene.
        mMainGame.getmHud().attachChild(mRectangleLoading);

    }

    public void showLoading(boolean isBg) {
        // Undoes the off-screen parking done at the end of hideLoading.
        mRectangleLoading.setY(0);
        // The overlay appears only while this HUD is the camera's HUD, so it is set again on every
        // show.
        mMainGame.getmCamera().setHUD(mMainGame.getmHud());

        if (!isBg) {
            bgLoading_SP.setAlpha(0);
            // The label is moved off screen instead of faded, because its looping blink would keep
            // resetting its alpha.
            txtLoading_SP.setX(5000);
            // The cover is made clear so the game shows through behind the spinner.
            mRectangleBlack.setAlpha(0);
            pDuration = 0.1f;
            circleUp_SP.setAlpha(0);
            // The spinner fades in from 0 to 1; completion is reported only after the fade ends
            // and only if a listener is set.
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0.0f, 1.0f) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null)
                        mILoading.showLoadingCompleted();
                }
            };
            circleUp_SP.registerEntityModifier(mAlphaModifier);
        } else {
            // The background and label are restored, and the cover, opaque from construction or
            // from an earlier hide with background, fades from 1 to 0 to reveal them.
            bgLoading_SP.setAlpha(1);
            txtLoading_SP.setX(314);
            // The spinner may still be faded out by an earlier hide without background
            circleUp_SP.setAlpha(1);
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1.0f, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null)
                        mILoading.showLoadingCompleted();
                }
            };
            mRectangleBlack.registerEntityModifier(mAlphaModifier);
        }
    }

    public void hideLoading(boolean isBg) {

        if (!isBg) {
            // Only the spinner fades out; the cover and background keep the zero alpha that
            // showLoading(false) gave them.
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1.0f, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null)
                        mILoading.closeLoadingCompleted();
                    // The container is moved 5000 px down rather than detached, so showLoading can
                    // reuse it by resetting y; the listener is told before the move.
                    mRectangleLoading.setY(5000);
                }
            };
            circleUp_SP.registerEntityModifier(mAlphaModifier);
        } else {
            // The cover fades from 0 back to 1 to black out the screen and stays opaque, ready for
            // the next showLoading(true).
            AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0.0f, 1.0f) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    if (mILoading != null)
                        mILoading.closeLoadingCompleted();
                    mRectangleLoading.setY(5000);
                }
            };
            mRectangleBlack.registerEntityModifier(mAlphaModifier);
        }
    }

    public ILoading getmILoading() {
        return mILoading;
    }

    /**
     * May stay null; fades still run, but then no completion is reported.
     */
    public void setmILoading(ILoading mILoading) {
        this.mILoading = mILoading;
    }
}

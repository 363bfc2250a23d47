/*
 * Shows a target-score banner that slides up from below the screen to its centre, rests, then
 * slides off the top and reports through an IClose callback. Calls must come in order:
 * loadResource loads the 720x311 background into the atlas list, attach builds the sprite and its
 * message on the top layer, and only then can showTaget rewrite the message and run the animation.
 * The one sprite and text are reused for every later target.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class PopupTaget {
    PlayGame mPlayGame;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    Sprite mBg;
    ITextureRegion mBgTaget;
    VertexBufferObjectManager mVertexBufferObjectManager;
    ManagerFonts mManagerFonts;

    Text mTxtTitleTaget;
    Text mTxtMessage;

    public PopupTaget(PlayGame mPlayGame, ManagerFonts mManagerFonts) {
        this.mPlayGame = mPlayGame;
        mListBitmapTextureAtlas = new ArrayList<>();
        mListBuildableBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
        this.mManagerFonts = mManagerFonts;
    }

    public void loadResource() {
        mBgTaget = mPlayGame.loadTextureRegion("Taget/", "bgTaget.png", 720, 311
                , mListBitmapTextureAtlas);
    }

    public void attach() {
        float pX;
        float pY;

        // Starts at y -1000 so the banner stays out of view until animationShow moves it.
        mBg = new Sprite(0, -1000, mBgTaget, mVertexBufferObjectManager);
        mPlayGame.mRectangleTop.attachChild(mBg);

        // The text is built with room for 30 characters, which bounds what showTaget can write;
        // the starting wording is replaced on each show.
        mTxtMessage = new Text(0, 0, mManagerFonts.getmTagetFont(), "Get 100 Scores", 30, mVertexBufferObjectManager);
        pX = mBg.getWidth() / 2 - mTxtMessage.getWidth() / 2;
        pY = mBg.getHeight() / 2;
        mTxtMessage.setPosition(pX, pY);
        mTxtMessage.setScale(0.8f, 1.0f);
        mBg.attachChild(mTxtMessage);
    }

    public void showTaget(int taget,IClose mClose) {
        // %,4d adds the default locale's grouping separators and pads to at least four characters,
        // so 100 becomes " 100" and 1500 becomes "1,500" in a comma-grouping locale; since the
        // width changes, the x is recentred below.
        mTxtMessage.setText("Get " + String.format("%,4d", taget) + " Scores");
        float pX = mBg.getWidth() / 2 - mTxtMessage.getWidth() / 2;
        mTxtMessage.setX(pX);

        animation(mClose);
    }

    void animation(IClose mClose) {
        animationShow();

        // The two-second delay starts together with the 0.4-second slide-in, so the banner rests
        // centred for about 1.6 seconds before hiding.
        DelayModifier mDelayModifier = new DelayModifier(2) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animationHide(mClose);
            }
        };
        mBg.registerEntityModifier(mDelayModifier);
    }

    public void animationShow() {
        float pFromY;
        float pToY;

        // Puts the banner just below the bottom edge first, so every show slides in from the same
        // start whatever position the last hide left.
        mBg.setY(ConfigScreen.SCREENHEIGHT + mBg.getHeight());
        pFromY = mBg.getY();
        pToY = ConfigScreen.SCREENHEIGHT / 2 - mBg.getHeight() / 2;


        MoveYModifier mYModifier = new MoveYModifier(0.4f, pFromY, pToY, EaseBackOut.getInstance());
        mBg.registerEntityModifier(mYModifier);

        mPlayGame.mManagerSound.popup_Play();
    }

    public void animationHide(final IClose mClose) {
        float pFromY = mBg.getY();
        // Ends one banner height above y 0, fully off the top; the callback fires only after this
        // slide finishes.
        float pToY = -mBg.getHeight();

        mPlayGame.mManagerSound.popup_Play();
        MoveYModifier mYModifier = new MoveYModifier(0.4f, pFromY, pToY, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mClose.onClose();

            }
        };
        mBg.registerEntityModifier(mYModifier);
    }


}

/*
 * Builds and drives the game's start menu. The background callback loads every texture region
 * first, and the completion callback then calls attach(), which needs those regions. attach() lays
 * out the title, the play button, the sound, music and rate buttons and, from the second launch
 * on, a promotional banner. It hangs them all under one transparent rectangle and registers each
 * one as a touch area on the main scene. The sprites report touches back through the IButtonSprite
 * and IButtonAnimatedSprite callbacks: onDown plays a click sound, onClick starts play, opens the
 * rating page or an app listing, or toggles the sound or music setting.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import base.libs.andengine.ConfigScreen;

import com.galredex.blockpuzzlefree.blockjewel.base.BaseAnimatedSprite;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonAnimatedSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.ILoadUnLoadResource;
import com.galredex.blockpuzzlefree.blockjewel.object.ObjectJewelDeluxeMenu;

import java.util.ArrayList;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The menu is both the resource loader for this screen and the touch listener that every one of
 * its buttons reports to, so the button fields below are compared by identity in the onClick
 * methods.
 */
public class StartScene extends ObjectJewelDeluxeMenu implements IDoBackGround, ILoadUnLoadResource, IButtonSprite,
        IButtonAnimatedSprite {

    /**
     * Regions filled by loadResource; attach() and attachMoreApp() read them, so they stay null
     * until loading has run.
     */
    ITextureRegion btnPlay, btnRate, txtTitle, more_banner_1, more_banner_2;
    BaseSprite btnPlay_SP, btnShare_SP, btnRate_SP, more_banner_1_SP, more_banner_2_SP;
    /**
     * Two-frame strips (2 columns by 1 row): frame 0 shows the setting as on and frame 1 as off,
     * as changeStatusSound and changeStatusMusic use them.
     */
    TiledTextureRegion sound, music;
    BaseAnimatedSprite btnSound_SP, btnMusic_SP;
    /**
     * Gate for the plain-sprite onClick, which acts only while this is false; the animated sound
     * and music buttons ignore it.
     */
    public boolean isClickButton = true;
    /**
     * Collects every non-tiled atlas that loadResource creates, so that unLoadResource can unload
     * them together.
     */
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public StartScene(MenuGame mMainGame) {
        super(mMainGame);
        mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
        mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
        // A missing key reads as true, so a fresh install counts as the first launch until
        // attach() stores false.
        isFirstOpenApp = SharePrefUtils.getBoolean("isFirstOpenApp", true);
    }

    Rectangle mRectangle_Main;
    VertexBufferObjectManager mVertexBufferObjectManager;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    boolean isFirstOpenApp;

    /**
     * Ignores the cancel flag and always loads, so onCompleted can rely on the regions existing.
     */
    @Override
    public void onDoBackGround(boolean isCancelled) {
        loadResource();
    }

    /**
     * Runs after the background load, which is the order attach() needs because it sizes sprites
     * from the loaded regions.
     */
    @Override
    public void onCompleted() {
        attach();
    }

    /**
     * Only creates the root rectangle and the regions; no sprite is built and nothing touches the
     * scene here.
     */
    @Override
    public void loadResource() {

        // Transparent full-screen root. Every menu sprite is attached to it rather than to
        // mainScene, so removing this one entity removes the whole menu. attach() puts it in the
        // scene once it is built.
        mRectangle_Main = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
                mVertexBufferObjectManager);
        mRectangle_Main.setColor(Color.TRANSPARENT);

        // The tiled sound and music strips go into the buildable-atlas list, while the single
        // images below go into mListBitmapTextureAtlas.
        sound = mMainGame.loadTiledTextureRegion("Menu/", "btnSound.png", 380,
                176, 2, 1, mListBuildableBitmapTextureAtlas);
        music = mMainGame.loadTiledTextureRegion("Menu/", "btnMusic.png", 380,
                176, 2, 1, mListBuildableBitmapTextureAtlas);
        btnPlay = mMainGame.loadTextureRegion("Menu/", "btnStart.png", 317,
                296, mListBitmapTextureAtlas);
        btnRate = mMainGame.loadTextureRegion("Menu/", "btnRate.png", 190,
                176, mListBitmapTextureAtlas);
        txtTitle = mMainGame.loadTextureRegion("Menu/", "txtTitle.png", 571,
                455, mListBitmapTextureAtlas);
        more_banner_1 = mMainGame.loadTextureRegion("More/", "more_banner_1.png",
                206, 201, mListBitmapTextureAtlas);
        more_banner_2 = mMainGame.loadTextureRegion("More/", "more_banner_2.png",
                206, 201, mListBitmapTextureAtlas);
    }

    /**
     * Places each sprite relative to the previous one, so moving the play button or the music
     * button shifts the rows that depend on them.
     */
    public void attach() {

        float pX_TXT, pY_TXT;
        // Centres the title horizontally; the title's top edge is fixed at 85.
        pX_TXT = ConfigScreen.SCREENWIDTH / 2 - txtTitle.getWidth() / 2;
        pY_TXT = 85;

        Sprite txtTitle_SP = new Sprite(pX_TXT, pY_TXT, txtTitle, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(txtTitle_SP);

        pX_TXT = 202;
        pY_TXT = 620;
        btnPlay_SP = new BaseSprite(pX_TXT, pY_TXT, btnPlay, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(btnPlay_SP);
        btnPlay_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnPlay_SP);

        // The music button is centred, and its row starts at the play button's bottom edge, for
        // example 620 + 296 = 916 if the sprite keeps the region's 296 height.
        pX_TXT = ConfigScreen.SCREENWIDTH / 2 - music.getWidth() / 2;
        pY_TXT = btnPlay_SP.getY() + btnPlay_SP.getHeight();
        btnMusic_SP = new BaseAnimatedSprite(pX_TXT, pY_TXT, music, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(btnMusic_SP);
        btnMusic_SP.setmIButtonAnimatedSprite(this);
        mMainGame.mainScene.registerTouchArea(btnMusic_SP);
        // Passing false only syncs the shown frame with the stored setting, without toggling it or
        // starting or stopping music.
        changeStatusMusic(btnMusic_SP, false);

        // Sound sits one music-button width to the left and rate one width to the right, so with a
        // 190-wide music sprite at x 265 they land at 75 and 455.
        pX_TXT = btnMusic_SP.getX() - btnMusic_SP.getWidth();
        btnSound_SP = new BaseAnimatedSprite(pX_TXT, pY_TXT, sound, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(btnSound_SP);
        btnSound_SP.setmIButtonAnimatedSprite(this);
        mMainGame.mainScene.registerTouchArea(btnSound_SP);
        changeStatusSound(btnSound_SP, false);

        pX_TXT = btnMusic_SP.getX() + btnMusic_SP.getWidth();
        btnRate_SP = new BaseSprite(pX_TXT, pY_TXT, btnRate, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(btnRate_SP);
        btnRate_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(btnRate_SP);

        // The more-apps banner is only shown from the second launch on
        if (isFirstOpenApp) {
            // The flag is saved only on the first pass, so the banner appears from the next launch
            // on.
            isFirstOpenApp = false;
            SharePrefUtils.putBoolean("isFirstOpenApp", isFirstOpenApp);
        } else {
            attachMoreApp();
        }

        // This runs in the background, so the built menu joins the scene on the update thread
        // that walks the scene's children.
        mMainGame.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                mMainGame.mainScene.attachChild(mRectangle_Main);
            }
        });
    }

    /**
     * Rocks the play button from -10 to 10 degrees and back, 4 seconds each way, looping forever
     * around its default pivot.
     */
    void animationBtnPlay() {
        float time = 4;
        RotationModifier rotationModifier_2 = new RotationModifier(time, -10,
                10);
        RotationModifier rotationModifier_3 = new RotationModifier(time, 10,
                -10);
        SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
                rotationModifier_2, rotationModifier_3);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);
        btnPlay_SP.registerEntityModifier(mLoopEntityModifier);
    }

    /**
     * Both banners share the top-right corner (x = screen width minus the banner width, y = 0), so
     * the banner that is not picked has to be pushed away.
     */
    void attachMoreApp() {
        float pX, pY;
        pX = ConfigScreen.SCREENWIDTH - more_banner_1.getWidth();
        pY = 0;
        more_banner_1_SP = new BaseSprite(pX, pY, more_banner_1, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(more_banner_1_SP);
        more_banner_1_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(more_banner_1_SP);

        more_banner_2_SP = new BaseSprite(pX, pY, more_banner_2, mVertexBufferObjectManager);
        mRectangle_Main.attachChild(more_banner_2_SP);
        more_banner_2_SP.setmIButtonSprite(this);
        mMainGame.mainScene.registerTouchArea(more_banner_2_SP);

        // Show one banner at random, switching to the other if its app is already installed;
        // the hidden banner is moved off screen
        int index = UtilLib.getInstance().getRandomIndex(0, 1);
        // Case by case: index 0 shows banner 1 unless the first package is installed, in which
        // case banner 2 shows; index 1 shows banner 2 unless the second package is installed, in
        // which case banner 1 shows.
        if (index == 0) {
            if (!UtilLib.getInstance().appInstalledOrNot(
                    "com.galredex.goldminer", mMainGame)) {
                // The hidden banner stays registered as a touch area, but at x 5000 it is outside
                // the screen and cannot be tapped.
                more_banner_2_SP.setX(5000);
                animationMoreBanner(more_banner_1_SP);
            } else {
                more_banner_1_SP.setX(5000);
                animationMoreBanner(more_banner_2_SP);
            }
        } else {
            if (!UtilLib.getInstance().appInstalledOrNot(
                    "com.galredex.jeweldeluxe.jewelfree", mMainGame)) {
                more_banner_1_SP.setX(5000);
                animationMoreBanner(more_banner_2_SP);
            } else {
                more_banner_2_SP.setX(5000);
                animationMoreBanner(more_banner_1_SP);
            }
        }
    }

    /**
     * Each cycle shakes the sprite 4 times, then pulses it 4 times, then waits, and repeats
     * forever: 4 × 0.2 s + 4 × 0.2 s + 2 s = 3.6 s per cycle.
     */
    void animationMoreBanner(final Sprite mSprite) {
        float pX_Start, pX_End;
        pX_Start = mSprite.getX();
        // The start x is read once here, so the shake always returns to the position the sprite
        // had when this was called.
        pX_End = mSprite.getX() + 5;

        float pDration = 0.1f;
        MoveXModifier moveXModifier = new MoveXModifier(pDration, pX_Start, pX_End);
        MoveXModifier moveXModifier_2 = new MoveXModifier(pDration, pX_End, pX_Start);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(moveXModifier, moveXModifier_2);
        // A count of 4 makes the 0.2 s right-and-back nudge run exactly four times before the
        // scale pulse begins.
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier, 4);

        float pScale_From, pScale_End;
        pScale_From = 1.0f;
        pScale_End = 1.1f;
        ScaleModifier mScaleModifier = new ScaleModifier(pDration, pScale_From, pScale_End);
        ScaleModifier mScaleModifier_2 = new ScaleModifier(pDration, pScale_End, pScale_From);
        SequenceEntityModifier mSequenceEntityModifier_2 = new SequenceEntityModifier(mScaleModifier, mScaleModifier_2);
        LoopEntityModifier mLoopEntityModifier_2 = new LoopEntityModifier(mSequenceEntityModifier_2, 4);

        // Chaining the two finite loops, rather than running them in parallel, makes the scale
        // pulse begin only after the shake ends.
        SequenceEntityModifier mSequenceEntityModifier_3 = new SequenceEntityModifier(mLoopEntityModifier,
                mLoopEntityModifier_2);
        DelayModifier mDelayModifier = new DelayModifier(2.0f);
        SequenceEntityModifier mSequenceEntityModifier_4 = new SequenceEntityModifier(mSequenceEntityModifier_3,
                mDelayModifier);

        LoopEntityModifier mLoopEntityModifier_3 = new LoopEntityModifier(mSequenceEntityModifier_4);

        mSprite.registerEntityModifier(mLoopEntityModifier_3);
    }

    /**
     * Shrinks the sprite to 0.8 and back over 0.6 s, looping forever.
     */
    void animationMoreIcon(final Sprite mSprite) {
        float pDuration;
        float pFromScale, pToScale;
        pDuration = 0.3f;
        pFromScale = 1.0f;
        pToScale = 0.8f;
        ScaleModifier mScaleModifier_1 = new ScaleModifier(pDuration, pFromScale, pToScale);
        ScaleModifier mScaleModifier_2 = new ScaleModifier(pDuration, pToScale, pFromScale);

        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier_1, mScaleModifier_2);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);
        mSprite.registerEntityModifier(mLoopEntityModifier);
    }

    /**
     * Fades the first sprite out while growing it to 1.1 over 0.5 s, then hands over to
     * animationButtonAd2 for the second sprite.
     */
    void animationButtonAd1(final Sprite btnAd1_SP, final Sprite btnAd2_SP) {
        float pDuration;

        pDuration = 0.5f;
        ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1.0f, 1.1f);
        AlphaModifier alphaModifier = new AlphaModifier(pDuration, 1.0f, 0.0f);
        // The subclass hook starts the next step only when both the scale and the fade have
        // finished, which keeps the two methods alternating with no timer.
        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, alphaModifier) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animationButtonAd2(btnAd1_SP, btnAd2_SP);
            }
        };
        btnAd1_SP.registerEntityModifier(mParallelEntityModifier);

    }

    /**
     * Fades the second sprite in from alpha 0 while it grows from 0.9 to 1.0, then calls
     * animationButtonAd1 with the arguments swapped.
     */
    void animationButtonAd2(final Sprite btnAd1_SP, final Sprite btnAd2_SP) {
        float pDuration;

        pDuration = 0.5f;
        ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0.9f, 1.0f);
        AlphaModifier alphaModifier = new AlphaModifier(pDuration, 0.0f, 1.0f);
        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, alphaModifier) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // The swap makes the sprite that just appeared fade next: A fades out, B fades in,
                // then B fades out, A fades in, and so on forever.
                animationButtonAd1(btnAd2_SP, btnAd1_SP);
            }
        };
        btnAd2_SP.registerEntityModifier(mParallelEntityModifier);

    }

    /**
     * Same 8-second rocking as animationBtnPlay, except that the pivot is moved first.
     */
    void animationButton() {
        float time;
        float fromAngle, toAngle;
        time = 4;
        fromAngle = -10;
        toAngle = 10;
        // Setting the pivot's y to the sprite's height makes the button swing about an edge
        // instead of its centre.
        btnPlay_SP.setRotationCenterY(btnPlay_SP.getHeight());
        RotationModifier rotationModifier_2 = new RotationModifier(time, fromAngle, toAngle);
        RotationModifier rotationModifier_3 = new RotationModifier(time, toAngle, fromAngle);
        SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
                rotationModifier_2, rotationModifier_3);

        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);

        btnPlay_SP.registerEntityModifier(mLoopEntityModifier);
    }

    /**
     * Unloads each atlas in mListBitmapTextureAtlas and then empties the list, so a later
     * loadResource does not add to stale entries.
     */
    @Override
    public void unLoadResource() {
        for (BitmapTextureAtlas mBAtlas : mListBitmapTextureAtlas) {
            mBAtlas.unload();
        }
        mListBitmapTextureAtlas.clear();
    }

    /**
     * Only gives the press sound feedback; the action waits for onClick.
     */
    @Override
    public Sprite onDown(Sprite mSprite) {
        if (mMainGame.isClick) {
            mMainGame.getmManagerSound().click_button();
        }

        return null;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }

    /**
     * Acts only when isClickButton is false and mMainGame.isClick is true, then picks the action
     * by which sprite was tapped.
     */
    @Override
    public Sprite onClick(Sprite mSprite) {
        if (!isClickButton) {
            if (mMainGame.isClick) {
                if (mSprite == btnRate_SP) {
                    mMainGame.showRate();
                } else if (mSprite == btnPlay_SP) {
                    // A stored level above the default of 1 means saved progress, so the
                    // continue-or-new dialog is shown instead of starting play at once.
                    int level = SharePrefUtils.getInt(Config.KeyLevel, 1);
                    if (level > 1) {
                        mMainGame.mDialogContinueNew.show(null);
                    } else {
                        mMainGame.nextPlayGame();
                    }
                } else if (mSprite == more_banner_1_SP) {
                    UtilLib.getInstance().showDetailApp(mMainGame, "com.galredex.goldminer");
                } else if (mSprite == more_banner_2_SP) {
                    UtilLib.getInstance().showDetailApp(mMainGame, "com.galredex.jeweldeluxe.jewelfree");
                }
            }
        }

        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
        if (mMainGame.isClick) {
            mMainGame.getmManagerSound().click_button();
        }
        return null;
    }

    @Override
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    /**
     * Unlike the plain-sprite onClick, this one does not check isClickButton, so sound and music
     * can be toggled whenever mMainGame.isClick is true.
     */
    @Override
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
        if (mMainGame.isClick) {
            if (mAnimatedSprite == btnSound_SP) {
                changeStatusSound(btnSound_SP, true);
            } else if (mAnimatedSprite == btnMusic_SP) {
                changeStatusMusic(btnMusic_SP, true);
            }
        }
        return null;
    }

    @Override
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    /**
     * With isClick true, it flips the stored sound setting and shows the matching frame, for
     * example on becomes off and frame 1. With false, it only shows frame 0 for on and frame 1 for
     * off.
     */
    public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setSound(false);

            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setSound(true);
            }
        } else {
            // Sync-only path, used by attach() so the button reflects the saved setting when the
            // menu first appears.
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }

    /**
     * Same toggle-or-sync rule as changeStatusSound, except that a toggle also stops or starts the
     * menu music so playback follows the new setting.
     */
    public void changeStatusMusic(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setMusic(false);
                // Stopping here, rather than only saving false, silences the menu music that is
                // already playing.
                mMainGame.getmManagerSound().music_menu_Stop();
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setMusic(true);
                mMainGame.getmManagerSound().music_menu_Play();
            }
        } else {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }

}

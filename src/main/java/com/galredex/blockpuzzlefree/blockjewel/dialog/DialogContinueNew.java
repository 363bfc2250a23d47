/*
 * Builds a modal dialog on the menu scene that offers to continue at the saved level or start a
 * new game, and animates it in and out. The constructor makes an invisible black full-screen
 * backdrop in the menu's dialog layer and a transparent full-screen panel parked far off-screen;
 * attach() then hangs the panel image, two buttons and a level caption on that panel. show()
 * centres the panel, scales it up and fades the backdrop in, while hide() reverses this and parks
 * the panel off-screen again. The modifiers' finish callbacks set the two completion flags that
 * isShow() and isHide() read, and taps on the buttons come back through the IButtonSprite
 * callbacks.
 */
package com.galredex.blockpuzzlefree.blockjewel.dialog;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.MenuGame;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;
import com.galredex.blockpuzzlefree.blockjewel.play.ManagerFonts;

import java.util.ArrayList;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogContinueNew implements IButtonSprite {
    /**
     * Duration in seconds of every show and hide animation, shared by the scale modifier on the
     * panel and the alpha modifier on the backdrop.
     */
    float timeShowHide = 0.4f;

    BaseSprite mContinue;
    BaseSprite mNewGame;

    /**
     * Both flags are cleared when show() or hide() starts, so during an animation both are false.
     * Only the finishing modifier sets its own flag to true.
     */
    public boolean isHideCompleted = false;
    public boolean isShowCompleted = false;


    public DialogContinueNew(MenuGame pMenuGame) {
        mMenuGame = pMenuGame;
        mListBitmapTextureAtlas = new ArrayList<>();
        mListBuildableBitmapTextureAtlas = new ArrayList<>();
        mVertexBufferObjectManager = pMenuGame.getVertexBufferObjectManager();
        // The backdrop starts at alpha 0, so it stays invisible until show() fades it in.
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mRectangleBG.setColor(Color.BLACK);
        mRectangleBG.setAlpha(0.0f);

        mMenuGame.mRectangleDialog.attachChild(mRectangleBG);

        // The panel starts at y = -10000, off-screen, until show() moves it. Its onAreaTouched
        // returns true, which consumes every touch inside its bounds so taps do not reach what
        // lies beneath.
        mRectangleContinue = new Rectangle(0, -10000, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }
        };
        mRectangleContinue.setColor(Color.TRANSPARENT);
        mRectangleBG.attachChild(mRectangleContinue);

        // Registered before the buttons in attach(). The menu scene checks touch areas front to
        // back, so the buttons get their taps first and this catch-all area takes the rest.
        mMenuGame.mainScene.registerTouchArea(mRectangleContinue);


        // Fonts must be loaded before attach(), because the level caption uses getmFontContinue().
        managerFonts = new ManagerFonts(pMenuGame);
        managerFonts.loadFont();
        attach();
    }

    Sprite bgContinue_SP;
    ManagerFonts managerFonts;

    public void attach() {
        ITextureRegion mTextureRegion = null;
        float pX, pY;
        // bg continue
        mTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "bgContinue.png", 479, 513, mListBitmapTextureAtlas);
        // This centres the image in the full-screen panel: x = SCREENWIDTH/2 - 479/2 when the
        // region keeps its loaded width.
        pX = mRectangleContinue.getWidth() / 2 - mTextureRegion.getWidth() / 2;
        pY = mRectangleContinue.getHeight() / 2 - mTextureRegion.getHeight() / 2;
        bgContinue_SP = new Sprite(pX, pY, mTextureRegion, mVertexBufferObjectManager);
        mRectangleContinue.attachChild(bgContinue_SP);

        //Continue button
        mTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "btnContinue.png", 359, 99, mListBitmapTextureAtlas);
        pX = bgContinue_SP.getWidth() / 2 - mTextureRegion.getWidth() / 2;
        // Positions are local to bg_SP. With 99-pixel buttons at y = 158 and y = 315, a gap of 58
        // pixels separates them.
        pY = 158;
        mContinue = new BaseSprite(pX, pY, mTextureRegion, mVertexBufferObjectManager);
        bgContinue_SP.attachChild(mContinue);
        mContinue.setmIButtonSprite(this);
        mMenuGame.getMainScene().registerTouchArea(mContinue);
        // new game button
        mTextureRegion = mMenuGame.loadTextureRegion("Dialog/", "btnNewGame.png", 359, 99, mListBitmapTextureAtlas);
        pX = bgContinue_SP.getWidth() / 2 - mTextureRegion.getWidth() / 2;
        pY = 315;
        mNewGame = new BaseSprite(pX, pY, mTextureRegion, mVertexBufferObjectManager);
        bgContinue_SP.attachChild(mNewGame);
        mNewGame.setmIButtonSprite(this);
        mMenuGame.getMainScene().registerTouchArea(mNewGame);

        // The stored level defaults to 1 when the key has never been saved.
        int level = SharePrefUtils.getInt(Config.KeyLevel, 1);

        // The Text is first placed at the New Game button's coordinates only because its width is
        // needed to centre it. It is moved to its real position just below.
        Text mTextLevel = new Text(pX, pY, managerFonts.getmFontContinue(), "LEVEL " + level, mVertexBufferObjectManager);
        pX = bgContinue_SP.getWidth() / 2 - mTextLevel.getWidth() / 2;
        pY = 13;
        // Colour is given as RGB components in the 0–1 range.
        mTextLevel.setColor(0.38431373f, 0.16470589f, 0.09803922f);
        mTextLevel.setPosition(pX, pY);
        bgContinue_SP.attachChild(mTextLevel);
    }


    MenuGame mMenuGame;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    VertexBufferObjectManager mVertexBufferObjectManager;

    Rectangle mRectangleBG;
    Rectangle mRectangleContinue;

    /**
     * Every press on either button plays the click sound, whichever sprite it is. All callbacks
     * here return null.
     */
    @Override
    public Sprite onDown(Sprite pButtonSprite) {
        mMenuGame.mManagerSound.click_button();
        return null;
    }

    @Override
    public Sprite onUp(Sprite pButtonSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite pButtonSprite) {
        return null;
    }

    /**
     * Buttons are told apart by identity. Continue goes straight to nextPlayGame(). New Game first
     * calls SharePrefUtils.clearAll(), which wipes all stored preferences, including the saved
     * level. Neither path calls hide() here.
     */
    @Override
    public Sprite onClick(Sprite pButtonSprite) {
        if (pButtonSprite == mContinue) {
            mMenuGame.nextPlayGame();
        } else if (pButtonSprite == mNewGame) {
            SharePrefUtils.clearAll();
            mMenuGame.nextPlayGame();
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite pButtonSprite) {
        return null;
    }

    /**
     * The IClose callback runs when the scale-in finishes, not when the dialog is dismissed, and
     * it may be null. The method also resets the menu's isClick flag before animating.
     */
    public void show(final IClose mIClose) {
        mMenuGame.isClick = false;
        isHideCompleted = false;
        isShowCompleted = false;
        mRectangleContinue.setY(ConfigScreen.getCenterY() - mRectangleContinue.getHeight() / 2);
        // The panel scales from 0 to 1 with EaseBackOut, so it overshoots slightly before
        // settling.
        ScaleModifier mYModifier = new ScaleModifier(timeShowHide, 0f, 1f, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                if (mIClose != null) {
                    mIClose.onClose();
                }
                isShowCompleted = true;
                isHideCompleted = false;
            }
        };
        mRectangleContinue.registerEntityModifier(mYModifier);

        // The backdrop fades to 0.9 alpha over the same duration, in parallel with the scale.
        animationAlpha(0.0f, 0.9f);
    }


    /**
     * The panel scales from 1 to 0 with EaseBackIn. Only after that finishes is it moved to y =
     * 5000, so its touch-swallowing area stays in place until then. The fade starts at 0.8 while
     * show() ends at 0.9, so the backdrop first drops to 0.8 and then fades to 0.
     */
    public void hide() {
        isHideCompleted = false;
        isShowCompleted = false;
        ScaleModifier mYModifier = new ScaleModifier(timeShowHide, 1f, 0f, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                isHideCompleted = true;
                isShowCompleted = false;
                mRectangleContinue.setY(5000);
            }
        };
        mRectangleContinue.registerEntityModifier(mYModifier);
        animationAlpha(0.8f, 0.0f);

    }

    /**
     * Only the backdrop rectangle receives this alpha modifier; the panel is animated by scale
     * alone.
     */
    public void animationAlpha(float pFrom, float pTo) {
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, pFrom, pTo);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }

    /**
     * This is true only between the end of a show animation and the start of the next hide. Before
     * the first show(), both isShow() and isHide() return false.
     */
    public boolean isShow() {

        return (isShowCompleted && !isHideCompleted);
    }

    public boolean isHide() {

        return (!isShowCompleted && isHideCompleted);
    }

}

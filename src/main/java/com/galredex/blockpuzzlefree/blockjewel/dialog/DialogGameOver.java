/*
 * Game-over dialog for the play screen, built on BaseDialog's load, add and hide lifecycle.
 * loadResource() picks one of two title images by isOutOfMove and loads the button textures.
 * addItem() stacks four buttons on the background and adds a close button. Try Again, Close and
 * Menu only record a flag and call hide(); hideCompleted() acts on that flag once the hide
 * finishes. More Game and Rate act at once and leave the dialog open.
 */
package com.galredex.blockpuzzlefree.blockjewel.dialog;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DialogGameOver extends BaseDialog implements IButtonSprite {

    // VAR
    ITextureRegion btnTryAgainTTR;
    ITextureRegion btnMenuTTR;
    ITextureRegion btnMoreGameTTR;
    ITextureRegion btnRateTTR;
    ITextureRegion titleGameOver;
    ITextureRegion btnClose;

    BaseSprite TryAgain_SP;
    BaseSprite Menu_SP;
    BaseSprite MoreGame_SP;
    BaseSprite RateGame_SP;
    BaseSprite btnClose_SP;

    /**
     * These flags are set in onClick and read in hideCompleted(). If neither is set when a hide
     * finishes, nothing further happens.
     */
    boolean isTryAgainClick = false;
    boolean isMenuClick = false;
    boolean isOutOfMove;

    public DialogGameOver(PlayGame mMainGame, boolean isOutOfMove) {
        super(mMainGame);
        isTryAgainClick = false;
        isMenuClick = false;
        this.isOutOfMove = isOutOfMove;
    }

    // METHOD
    @Override
    public void loadResource() {
        super.loadResource();

        // The two titles are loaded at different sizes (282×65 and 208×62). The centring in
        // addItem() uses the chosen region's width.
        if (isOutOfMove)
            titleGameOver = mMainGame.loadTextureRegion("Dialog/", "titleGameOver.png", 282, 65, mListBitmapTextureAtlas);
        else
            titleGameOver = mMainGame.loadTextureRegion("Dialog/", "titleTimeOut.png", 208, 62, mListBitmapTextureAtlas);
        btnTryAgainTTR = mMainGame.loadTextureRegion("Dialog/", "btnRestart.png", 419, 116, mListBitmapTextureAtlas);
        btnMenuTTR = mMainGame.loadTextureRegion("Dialog/", "btnMenu.png", 419, 116, mListBitmapTextureAtlas);
        btnMoreGameTTR = mMainGame.loadTextureRegion("Dialog/", "btnMoreGame.png", 419, 116, mListBitmapTextureAtlas);
        btnRateTTR = mMainGame.loadTextureRegion("Dialog/", "btnRate.png", 419, 116, mListBitmapTextureAtlas);
        btnClose = mMainGame.loadTextureRegion("Dialog/", "btnClose.png", 106, 107, mListBitmapTextureAtlas);
    }

    @Override
    public void addItem() {
        super.addItem();
        float pX, pY;
        Sprite txt_gameover_SP;
        pX = bg_SP.getWidth() / 2 - titleGameOver.getWidth() / 2;
        pY = 22;
        txt_gameover_SP = new Sprite(pX, pY, titleGameOver, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(txt_gameover_SP);

        // Each button sits one button height plus 40 pixels below the previous one. With the
        // 116-pixel height they are loaded at, they land at y = 190, 346, 502 and 658.
        int DISTANCE_BUTTON = 40;
        float HEIGHT_BUTTON = btnTryAgainTTR.getHeight();
        // TryAgain
        pX = bg_SP.getWidth() / 2 - btnTryAgainTTR.getWidth() / 2;
        pY = 190;
        TryAgain_SP = new BaseSprite(pX, pY, btnTryAgainTTR, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(TryAgain_SP);
        TryAgain_SP.setmIButtonSprite(this);
        registerTouchArea(TryAgain_SP);

        // More Game
        pY = TryAgain_SP.getY() + HEIGHT_BUTTON + DISTANCE_BUTTON;
        MoreGame_SP = new BaseSprite(pX, pY, btnMoreGameTTR, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(MoreGame_SP);
        MoreGame_SP.setmIButtonSprite(this);
        registerTouchArea(MoreGame_SP);

        // Rate
        pY = MoreGame_SP.getY() + HEIGHT_BUTTON + DISTANCE_BUTTON;
        RateGame_SP = new BaseSprite(pX, pY, btnRateTTR, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(RateGame_SP);
        RateGame_SP.setmIButtonSprite(this);
        registerTouchArea(RateGame_SP);

        // Menu
        pY = RateGame_SP.getY() + HEIGHT_BUTTON + DISTANCE_BUTTON;
        Menu_SP = new BaseSprite(pX, pY, btnMenuTTR, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(Menu_SP);
        Menu_SP.setmIButtonSprite(this);
        registerTouchArea(Menu_SP);

        // The close button uses fixed coordinates local to bg_SP instead of being centred.
        pX = 574;
        pY = 45;
        btnClose_SP = new BaseSprite(pX, pY, btnClose, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(btnClose_SP);

        btnClose_SP.setmIButtonSprite(this);
        registerTouchArea(btnClose_SP);
    }

    @Override
    public void showCompleted() {
        super.showCompleted();
    }

    @Override
    public void hideCompleted() {
        super.hideCompleted();

        // Try Again starts a new game and then frees this dialog's textures. Menu frees the
        // textures first and then finishes the activity.
        if (isTryAgainClick) {
            mMainGame.newGame();
            unLoadResource();
        } else if (isMenuClick) {
            unLoadResource();
            mMainGame.finish();
        }
    }

    @Override
    public void unLoadResource() {
        super.unLoadResource();
    }


    @Override
    public Sprite onDown(Sprite pButtonSprite) {
        // Every press on any of the five buttons plays the click sound.
        mMainGame.getmManagerSound().click_button();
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
     * The close button sets isTryAgainClick, so closing the dialog also starts a new game once the
     * hide completes.
     */
    @Override
    public Sprite onClick(Sprite pButtonSprite) {
        if (pButtonSprite == TryAgain_SP) {
            isTryAgainClick = true;
            hide();
        } else if (pButtonSprite == Menu_SP) {
            isMenuClick = true;
            hide();
        } else if (pButtonSprite == MoreGame_SP) {
            mMainGame.showMoreGame();
        } else if (pButtonSprite == RateGame_SP) {
            // Opens the app-detail page for this app's own package through UtilLib, without hiding
            // the dialog.
            UtilLib.getInstance().showDetailApp(mMainGame, mMainGame.getPackageName());
        } else if (pButtonSprite == btnClose_SP) {
            isTryAgainClick = true;
            hide();
        }

        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite pButtonSprite) {
        return null;
    }
}

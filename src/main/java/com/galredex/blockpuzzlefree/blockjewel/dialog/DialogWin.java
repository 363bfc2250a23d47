/*
 * Win dialog that shows a title, the txt_XinChucMung image and a Menu button on the shared dialog
 * background. Unlike the pause dialog it has no guard, so every loadResource and addItem call
 * loads and attaches everything again. Pressing Menu sets isMenuClick and hides the dialog, and
 * hideCompleted then unloads the resources and finishes the game.
 */
package com.galredex.blockpuzzlefree.blockjewel.dialog;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class DialogWin extends BaseDialog implements IButtonSprite {

    ITextureRegion titleWin, txt_XinChucMung, btn_Menu;
    BaseSprite btn_Menu_SP;
    /**
     * Set only by the Menu button; hideCompleted acts only when it is true.
     */
    boolean isMenuClick = false;

    public DialogWin(PlayGame mMainGame) {
        super(mMainGame);
        isMenuClick = false;
    }

    @Override
    public void loadResource() {
        super.loadResource();
        titleWin = mMainGame.loadTextureRegion("Dialog/", "titleWin.png", 196, 62, mListBitmapTextureAtlas);
        txt_XinChucMung = mMainGame.loadTextureRegion("Dialog/", "txt_XinChucMung.png", 502, 298, mListBitmapTextureAtlas);
        // Loads the same btnMenu.png as the pause dialog but at 348 by 106 instead of 419 by 116.
        btn_Menu = mMainGame.loadTextureRegion("Dialog/", "btnMenu.png", 348, 106, mListBitmapTextureAtlas);
    }

    @Override
    public void addItem() {
        super.addItem();
        float pX = bg_SP.getWidth() / 2 - titleWin.getWidth() / 2;
        float pY = 55f;
        Sprite titleWin_SP = new Sprite(pX, pY, titleWin, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(titleWin_SP);

        pX = bg_SP.getWidth() / 2 - txt_XinChucMung.getWidth() / 2;
        pY = 250f;
        Sprite mSpriteTxtXinChucMung = new Sprite(pX, pY, txt_XinChucMung, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(mSpriteTxtXinChucMung);

        pX = bg_SP.getWidth() / 2 - btn_Menu.getWidth() / 2;
        // Puts the button 10 below the image's bottom edge; with a 298-tall image at y 250 that is
        // 558.
        pY = mSpriteTxtXinChucMung.getY() + mSpriteTxtXinChucMung.getHeight() + 10;
        btn_Menu_SP = new BaseSprite(pX, pY, btn_Menu, mMainGame.getVertexBufferObjectManager());
        bg_SP.attachChild(btn_Menu_SP);
        btn_Menu_SP.setmIButtonSprite(this);
        registerTouchArea(btn_Menu_SP);
    }

    @Override
    public void showCompleted() {

        super.showCompleted();

    }

    @Override
    public void hideCompleted() {

        super.hideCompleted();
        // Any hide not started by Menu runs only the base behavior and leaves the game running.
        if (isMenuClick) {
            unLoadResource();
            mMainGame.finish();
        }
    }

    @Override
    public void unLoadResource() {

        super.unLoadResource();
    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        // Click sound on press, played before onClick checks which sprite was hit.
        mMainGame.getmManagerSound().click_button();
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

    @Override
    public Sprite onClick(Sprite mSprite) {
        // Identity check against the one button; other touched sprites are ignored.
        if (mSprite == btn_Menu_SP) {
            isMenuClick = true;
            hide();
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }
}

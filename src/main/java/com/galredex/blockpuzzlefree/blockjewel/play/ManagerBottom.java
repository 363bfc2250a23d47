/*
 * Tracks five power-up item counts and the draggable buttons for them in the play screen's bottom
 * bar. Counts come from SharePrefUtils when the object is built, are shown in five Text badges,
 * and are written back each time updateText runs. addBottom must run once before updateText,
 * because it fills the badge list that updateText indexes. Dropping a button passes its type and
 * center to the item manager's useHelp, whose success callback uses up one item; releasing with no
 * items left opens the shop. Touch handling only acts while ManagerItemNext.isTouchItem is true.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ManagerBottom implements IButtonSprite {

    /**
     * Type codes, stored as each button's user data and used as switch keys; their values also
     * match the badge indexes in listNumber.
     */
    public static final int THUNDER = 0;
    public static final int HAMMER = 1;
    public static final int LUCKY = 2;
    public static final int BOOM = 3;
    public static final int TONADO = 4;
    PlayGame mPlayGame;
    /**
     * Current counts; updateText shows them and saves them.
     */
    public int numberThunder, numberHammer, numberLucky, numberBoom, numberTonado;
    /**
     * Badges in the same order as the type constants, filled by addBottom; updateText calls get(0)
     * to get(4), so it throws IndexOutOfBoundsException before addBottom has run.
     */
    ArrayList<Text> listNumber = new ArrayList<Text>();
    float PH_ADMOB = 0;
    public VertexBufferObjectManager mVertexBufferObjectManager;

    public ManagerBottom(PlayGame pPlayGame) {
        mPlayGame = pPlayGame;
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
        getNumber();
    }

    public void getNumber() {
        // Each count falls back to 3 when its key has no stored value.
        int numberdefault = 3;
        numberThunder = SharePrefUtils.getInt(Config.KeyThunder, numberdefault);
        numberHammer = SharePrefUtils.getInt(Config.KeyHammer, numberdefault);
        numberLucky = SharePrefUtils.getInt(Config.KeyLucky, numberdefault);
        numberBoom = SharePrefUtils.getInt(Config.KeyBoom, numberdefault);
        numberTonado = SharePrefUtils.getInt(Config.KeyTonado, numberdefault);
    }

    /**
     * Builds the five background slots with count badges under mRectangleTop, then the five
     * buttons under mRectangleTopUpOfBottom along the same row.
     */
    public void addBottom() {
        float DESTANCE = 10;
        float pX = 170;
        float pY = 94;

        // Slots advance by their own width plus 10, so with a slot width of 60 they start at x
        // 170, 240, 310, 380 and 450.
        for (int i = 0; i < 5; i++) {
            Sprite mSprite = new
                    Sprite(
                    pX, pY,
                    mPlayGame.mManagerResourcePlay.getBgIconBottomTTR(),
                    mVertexBufferObjectManager);
            mPlayGame.mRectangleTop.attachChild(mSprite);
            pX = mSprite.getX() + mSprite.getWidth() + 10;

            ITextureRegion pTextureRegion = mPlayGame.mManagerResourcePlay.getBgNotiPlay();
            // Badge coordinates are local to the slot it is attached to: its own region width plus
            // 8 across, and half the slot height plus 12 down.
            float pXX = pTextureRegion.getWidth() + 8;
            float pYY = mSprite.getHeight() / 2 + 12;
            Sprite bgNoti = new
                    Sprite(
                    pXX,
                    pYY,
                    pTextureRegion,
                    mVertexBufferObjectManager);
            mSprite.attachChild(bgNoti);

            // The label is built with "0" and room for three characters, so counts up to 999 fit.
            Text mTextNumber = new Text(
                    pXX,
                    pYY,
                    mPlayGame.mManagerFonts.getmNotiFont(),
                    "0",
                    3,
                    mVertexBufferObjectManager);

            // Centers the label in the badge from the width of the starting "0"; later wider
            // counts keep this position.
            pXX = (bgNoti.getWidth() / 2) - (mTextNumber.getWidth() / 2);
            pYY = (bgNoti.getHeight() / 2) - (mTextNumber.getHeight() / 2);
            mTextNumber.setPosition(pXX, pYY);
            mTextNumber.setScale(0.8f);
            bgNoti.attachChild(mTextNumber);

            // Added in loop order, so index i holds the label for type i.
            listNumber.add(mTextNumber);
        }
        // Fills in the loaded counts and saves them right away.
        updateText();

        // Buttons start 8 to the left of the slot row, at the same y, but in a different parent.
        pX = 162;
        pY = 94;
        btnThunder = new BaseSpriteBottom(
                pX,
                pY,
                mPlayGame.mManagerResourcePlay.getIconThunderTTR(),
                mVertexBufferObjectManager);
        // sortBottom and onAreaTouched read this back as an Integer, so every button in the
        // container needs an Integer here.
        btnThunder.setUserData(THUNDER);

        mPlayGame.mRectangleTopUpOfBottom.attachChild(btnThunder);
        mPlayGame.mainScene.registerTouchArea(btnThunder);

        // Each next button starts at the previous button's right edge plus DESTANCE (10).
        pX = btnThunder.getX() + btnThunder.getWidth() + DESTANCE;
        btnHammer = new BaseSpriteBottom(
                pX,
                pY,
                mPlayGame.mManagerResourcePlay.getIconHammerTTR(),
                mVertexBufferObjectManager);
        btnHammer.setUserData(HAMMER);
        mPlayGame.mRectangleTopUpOfBottom.attachChild(btnHammer);
        mPlayGame.mainScene.registerTouchArea(btnHammer);

        pX = btnHammer.getX() + btnHammer.getWidth() + DESTANCE;
        btnLucky = new BaseSpriteBottom(
                pX,
                pY,
                mPlayGame.mManagerResourcePlay.getIconLuckyTTR(),
                mVertexBufferObjectManager);
        btnLucky.setUserData(LUCKY);
        mPlayGame.mRectangleTopUpOfBottom.attachChild(btnLucky);
        mPlayGame.mainScene.registerTouchArea(btnLucky);

        pX = btnLucky.getX() + btnLucky.getWidth() + DESTANCE;
        btnBoom = new BaseSpriteBottom(
                pX,
                pY,
                mPlayGame.mManagerResourcePlay.getIconBoomTTR(),
                mVertexBufferObjectManager);
        btnBoom.setUserData(BOOM);
        mPlayGame.mRectangleTopUpOfBottom.attachChild(btnBoom);
        mPlayGame.mainScene.registerTouchArea(btnBoom);

        pX = btnBoom.getX() + btnBoom.getWidth() + DESTANCE;
        btnTonado = new BaseSpriteBottom(
                pX,
                pY,
                mPlayGame.mManagerResourcePlay.getIconTonadoTTR(),
                mVertexBufferObjectManager);
        btnTonado.setUserData(TONADO);
        mPlayGame.mRectangleTopUpOfBottom.attachChild(btnTonado);
        mPlayGame.mainScene.registerTouchArea(btnTonado);
    }

    /**
     * Updating the badges always persists the counts as well, so any caller that changes a count
     * and then calls this also saves it.
     */
    public void updateText() {
        listNumber.get(0).setText("" + numberThunder);
        listNumber.get(1).setText("" + numberHammer);
        listNumber.get(2).setText("" + numberLucky);
        listNumber.get(3).setText("" + numberBoom);
        listNumber.get(4).setText("" + numberTonado);
        saveData();

    }

    public void saveData() {
        SharePrefUtils.putInt(Config.KeyThunder, numberThunder);
        SharePrefUtils.putInt(Config.KeyHammer, numberHammer);
        SharePrefUtils.putInt(Config.KeyLucky, numberLucky);
        SharePrefUtils.putInt(Config.KeyBoom, numberBoom);
        SharePrefUtils.putInt(Config.KeyTonado, numberTonado);
    }

    /**
     * Raises the given button to z-index 10, drops every other one to 0, then re-sorts so the
     * dragged button draws above its neighbours. Each child of the container is cast to
     * BaseSpriteBottom.
     */
    public void sortBottom(BaseSpriteBottom mBaseSpriteBottom) {
        mBaseSpriteBottom.setZIndex(10);
        for (int i = 0; i < mPlayGame.mRectangleTopUpOfBottom.getChildCount(); i++) {
            BaseSpriteBottom mBaseSpriteBottomTMP =
                    (BaseSpriteBottom) mPlayGame.mRectangleTopUpOfBottom.getChildByIndex(i);
            int typeTMP = (Integer) mBaseSpriteBottomTMP.getUserData();
            int type = (Integer) mBaseSpriteBottom.getUserData();
            if (typeTMP != type) mBaseSpriteBottomTMP.setZIndex(0);
        }
        mPlayGame.mRectangleTopUpOfBottom.sortChildren();
    }

    /**
     * Returns -1 for an unknown type; onAreaTouched treats that like an empty count and opens the
     * shop.
     */
    public int getNumberByType(int typeUse) {
        int number = -1;
        switch (typeUse) {
            case THUNDER:
                number = numberThunder;
                break;
            case HAMMER:
                number = numberHammer;
                break;
            case LUCKY:
                number = numberLucky;
                break;
            case BOOM:
                number = numberBoom;
                break;
            case TONADO:
                number = numberTonado;
                break;
        }
        return number;
    }

    /**
     * Has no lower bound and neither refreshes nor saves; the success callback in onAreaTouched
     * calls updateText right after.
     */
    public void subtractNumberByType(int typeUse) {
        switch (typeUse) {
            case THUNDER:
                numberThunder--;
                break;
            case HAMMER:
                numberHammer--;
                break;
            case LUCKY:
                numberLucky--;
                break;
            case BOOM:
                numberBoom--;
                break;
            case TONADO:
                numberTonado--;
                break;
        }
    }

    /**
     * Unlike subtractNumberByType, this refreshes the badges and saves at once.
     */
    public void addNumberByType(int typeUse) {
        switch (typeUse) {
            case THUNDER:
                numberThunder++;
                break;
            case HAMMER:
                numberHammer++;
                break;
            case LUCKY:
                numberLucky++;
                break;
            case BOOM:
                numberBoom++;
                break;
            case TONADO:
                numberTonado++;
                break;
        }
        updateText();
    }

    BaseSpriteBottom btnThunder;
    BaseSpriteBottom btnHammer;
    BaseSpriteBottom btnLucky;
    BaseSpriteBottom btnBoom;
    BaseSpriteBottom btnTonado;

    /**
     * A button that follows the finger while dragged and returns to its start position after the
     * drop.
     */
    public class BaseSpriteBottom extends Sprite {

        /**
         * True from a touch-down on this button until the matching touch-up, so move and up events
         * only act on a drag that began here.
         */
        boolean isUp = false;
        /**
         * Drag offset: the sprite's x is the touch x minus half its width and its y is the touch y
         * minus twice its height. With a height of 60 and a touch at y 500, the button spans y 380
         * to 440, floating above the finger.
         */
        float pointX = 0, pointY = 0;
        /**
         * Home position, used by both return animations.
         */
        float pXStart = 0, pYStart = 0;
        /**
         * Captured on touch-down and reused on move and up, so a count change during the drag is
         * not seen until the next press.
         */
        int type = -1, number = -1;

        public BaseSpriteBottom(float pX,
                                float pY,
                                ITextureRegion pTextureRegion,
                                VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
            mPlayGame.mainScene.registerTouchArea(this);
            this.pointX = getWidth() / 2;
            this.pointY = getHeight() * 2;
            this.pXStart = pX;
            this.pYStart = pY;
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX,
                                     float pTouchAreaLocalY) {
            boolean pOut = false;
            // When this flag is false, every event returns false and the touch is not consumed.
            if (ManagerItemNext.isTouchItem) {
                if (pSceneTouchEvent.isActionDown()) {
                    type = (Integer) this.getUserData();
                    // The button grows to 1.3 on every press, even when the count is zero.
                    animation(1.0f, 1.3f);
                    isUp = true;

                    number = getNumberByType(type);
                    // With no items left, the button stays in place and is not raised.
                    if (number > 0) {
                        sortBottom(this);
                        this.setPosition(pSceneTouchEvent.getX() - pointX,
                                pSceneTouchEvent.getY() - pointY);
                    }

                    mPlayGame.mManagerSound.touchItemNext_Play();

                } else if (pSceneTouchEvent.isActionUp()) {
                    if (isUp) {
                        isUp = false;
                        // No items: shrink back and open the shop, then return false without
                        // calling useHelp.
                        if (number <= 0) {
                            animation(1.3f, 1.0f);
                            mPlayGame.mShop.show(new IClose() {
                                @Override
                                public void onClose() {

                                }
                            });

                            return pOut;
                        }

                        // The drop point is the button's center, worked out from its top-left
                        // position and size.
                        float pXCenter = getX() + getWidth() / 2;
                        float pYCenter = getY() + getHeight() / 2;
                        // The first callback runs on failure and sends the button home. The second
                        // runs on success and uses up one item, so the count drops only after the
                        // item manager reports success.
                        mPlayGame.mManagerItem.useHelp(type, pXCenter, pYCenter, new IClose() {

                            @Override
                            public void onClose() {
                                restartPositionFail();
                            }
                        }, new IClose() {

                            @Override
                            public void onClose() {
                                restartPositionSuccess();
                                subtractNumberByType(type);
                                updateText();

                            }
                        });
                    }
                } else if (pSceneTouchEvent.isActionMove()) {
                    if (isUp) {
                        if (number > 0) {
                            this.setPosition(pSceneTouchEvent.getX() - pointX,
                                    pSceneTouchEvent.getY() - pointY);
                        }
                    }
                } else if (pSceneTouchEvent.isActionOutside()) {

                }
                // Reached for every event while the flag is set, so the touch is consumed,
                // including the outside case, which does nothing.
                pOut = true;
            }
            return pOut;
        }

        /**
         * A 0.1-second scale between the two values; it is used for the press growth and the
         * shrink back.
         */
        public void animation(float start, float end) {
            float pDuration = 0.1f;
            ScaleModifier mScaleModifier = new ScaleModifier(pDuration, start, end);
            this.registerEntityModifier(mScaleModifier);
        }

        /**
         * Slides home and shrinks from 1.3 to 1 in parallel over 0.2 seconds, then plays the popup
         * sound.
         */
        public void restartPositionFail() {
            MoveModifier moveModifier = new MoveModifier(0.2f, this.getX(), pXStart, this.getY(), pYStart);
            ScaleModifier mScaleModifier = new ScaleModifier(0.2f, 1.3f, 1.0f);
            ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
                    moveModifier, mScaleModifier);
            this.registerEntityModifier(mParallelEntityModifier);

            mPlayGame.mManagerSound.popup_Play();
        }

        /**
         * Shrinks to zero, jumps home while invisible, then grows back to full size, so the button
         * reappears in its slot.
         */
        public void restartPositionSuccess() {
            float duration = 0.1f;
            ScaleModifier mScaleModifier1 = new ScaleModifier(duration, 1.3f, 0) {

                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setPosition(pXStart, pYStart);
                }
            };

            ScaleModifier mScaleModifier2 = new ScaleModifier(duration, 0, 1);

            SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
                    mScaleModifier1, mScaleModifier2);
            this.registerEntityModifier(mSequenceEntityModifier);
        }

        /**
         * Scales from the current size to 0.4 over 0.4 seconds.
         */
        public void animationShow() {
            ScaleModifier mScaleModifier = new ScaleModifier(0.4f, getScaleX(), 0.4f);
            this.registerEntityModifier(mScaleModifier);
        }
    }

    /**
     * The IButtonSprite callbacks all return null and do nothing; touches on the buttons are
     * handled in BaseSpriteBottom.onAreaTouched.
     */
    @Override
    public Sprite onDown(Sprite mSprite) {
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
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

}

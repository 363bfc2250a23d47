/*
 * Runs a modal shop in which the player spends score on power-up items. The constructor builds a
 * full-screen dimming layer and a touch-swallowing panel parked off screen, then attach lays out
 * the background, five item rows, the score total and a wobbling close button. show and hide scale
 * the panel in and out while pausing the game timer and item touches, and track progress in two
 * flags. Tapping a price tag goes through onClick, which checks score and stock, charges the
 * price, calls mManagerBottom.addNumberByType and refreshes the labels.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.firebasetrackerlib.TrackActions;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.modifier.SkewXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Modal shop for five power-ups paid for with currentScore. The type (0 thunder, 1 hammer, 2 lucky,
 * 3 boom, 4 tornado) is the bgCoin user data; listNumber follows the rows' build order.
 */
public class Shop implements IButtonSprite {

    /**
     * Prices are in score points; onClick deducts them from mPlayGame.currentScore.
     */
    public static final int PRICE_THUNDER = 2000;
    public static final int PRICE_HAMMER = 3500;
    public static final int PRICE_LUCKY = 4000;
    public static final int PRICE_BOOM = 1000;
    public static final int PRICE_TORNADO = 5000;
    /**
     * Per-type stock cap: a purchase goes through only while that item's count is below 9.
     */
    public static final int MAXNUMBERITEM = 9;
    /**
     * Both flags are false while a show or hide animation runs, so neither isShow nor isHide
     * reports true mid-transition.
     */
    public boolean isHideCompleted;
    public boolean isShowCompleted;
    PlayGame mPlayGame;
    VertexBufferObjectManager mVertexBufferObjectManager;
    Rectangle mRectangleBG;
    Rectangle mRectangleShop;
    Sprite bgShop;
    /**
     * Badge texts, one per row, appended by row(); updateTxt reads them by fixed index, so all
     * five rows must exist first.
     */
    ArrayList<Text> listNumber = new ArrayList<>();
    Text mTextTotal;
    BaseSprite mSpriteClose;
    /**
     * Seconds shared by the panel scale and the backdrop fade, keeping the two in step.
     */
    float timeShowHide = 0.5f;
    private FirebaseUtils firebaseUtils;

    public Shop(final PlayGame mPlayGame) {
        super();
        isHideCompleted = true;
        isShowCompleted = false;
        this.mPlayGame = mPlayGame;
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();

        // Full-screen black layer whose alpha is animated to dim the game behind the shop; it
        // starts invisible.
        mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
        mRectangleBG.setColor(Color.BLACK);
        mRectangleBG.setAlpha(0);
        mPlayGame.mRectangleSHOP.attachChild(mRectangleBG);

        // The panel starts far above the screen; show moves it to the centre and hide parks it far
        // below.
        mRectangleShop = new Rectangle(0, -10000, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {
            // Returning true consumes every touch on the panel, so taps don't reach the game
            // underneath while it is on screen.
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return true;
            }
        };
        mRectangleShop.setColor(Color.TRANSPARENT);
        mRectangleBG.attachChild(mRectangleShop);
        mPlayGame.mainScene.registerTouchArea(mRectangleShop);

        // Layout runs once here, so a Shop is ready as soon as it is constructed.
        attach();
    }

    public void attach() {

        float pX;
        float pY;
        ITextureRegion pTTR;
        float DISTAN_ROW;

        //////// background
        pTTR = mPlayGame.mManagerResourcePlay.getBgShopTTR();
        pX = mRectangleShop.getWidth() / 2 - pTTR.getWidth() / 2;
        // Centred on the panel, then raised 30 px above true centre.
        pY = mRectangleShop.getHeight() / 2 - pTTR.getHeight() / 2 - 30;
        bgShop = new Sprite(pX, pY, pTTR, mVertexBufferObjectManager);
        mRectangleShop.attachChild(bgShop);
        //////// row
        float pY_START = 144;
        // Rows stack from y 144 inside the background, each placed 3 px below the previous row's
        // bottom edge; a 100-px row at 144 puts the next at 247.
        DISTAN_ROW = 3;


        // Rows are built boom first, but each keeps its type number. listNumber gets entries in
        // build order, so index 0 is boom's badge.
        Sprite rowBoom = row(pY_START, mPlayGame.mManagerResourcePlay.getBoom(), mPlayGame.mManagerResourcePlay.getTxtBoomTTR(), ManagerBottom.BOOM, Shop.PRICE_BOOM);
        Sprite rowThunder = row(rowBoom.getY() + rowBoom.getHeight() + DISTAN_ROW, mPlayGame.mManagerResourcePlay.getThunder(), mPlayGame.mManagerResourcePlay.getTxtThunderTTR(), ManagerBottom.THUNDER, Shop.PRICE_THUNDER);
        Sprite rowHammer = row(rowThunder.getY() + rowThunder.getHeight() + DISTAN_ROW, mPlayGame.mManagerResourcePlay.getHammer(), mPlayGame.mManagerResourcePlay.getTxtHammerTTR(), ManagerBottom.HAMMER, Shop.PRICE_HAMMER);
        Sprite rowLucky = row(rowHammer.getY() + rowHammer.getHeight() + DISTAN_ROW, mPlayGame.mManagerResourcePlay.getStar(), mPlayGame.mManagerResourcePlay.getTxtLuckyTTR(), ManagerBottom.LUCKY, Shop.PRICE_LUCKY);
        row(rowLucky.getY() + rowLucky.getHeight() + DISTAN_ROW, mPlayGame.mManagerResourcePlay.getTornado(), mPlayGame.mManagerResourcePlay.getTxtTornadoTTR(), ManagerBottom.TONADO, Shop.PRICE_TORNADO);
        // Must follow the five row() calls, since updateTxt indexes listNumber 0 to 4.
        updateTxt();
        //////// total
        mTextTotal = new Text(pX, pY, mPlayGame.mManagerFonts.getmFontContinue(),
                mPlayGame.currentScore + "", 10, mVertexBufferObjectManager);
        // The text was created at leftover background coordinates and is moved here: centred in
        // the background at y 1000, with room for 10 characters.
        pX = bgShop.getWidth() / 2 - mTextTotal.getWidth() / 2;
        pY = 1000;
        mTextTotal.setPosition(pX, pY);
        mTextTotal.setColor((float) 251 / 255, (float) 223 / 255, (float) 180 / 255);
        bgShop.attachChild(mTextTotal);
        /////// close
        pTTR = mPlayGame.mManagerResourcePlay.getBtnCloseTTR();
        // Sits at the background's right edge, overhanging it by 10 px.
        pX = bgShop.getWidth() - pTTR.getWidth() + 10;
        pY = 35;
        mSpriteClose = new BaseSprite(pX, pY, pTTR, mVertexBufferObjectManager);
        // Only onDown (click sound) and onClick (hide) act; the other callbacks return null and do
        // nothing.
        mSpriteClose.setmIButtonSprite(new IButtonSprite() {
            @Override
            public Sprite onUp(Sprite mSprite) {
                return null;
            }

            @Override
            public Sprite onMoveOut(Sprite mSprite) {
                return null;
            }

            @Override
            public Sprite onMove(Sprite mSprite) {
                return null;
            }

            @Override
            public Sprite onDown(Sprite mSprite) {
                mPlayGame.mManagerSound.click_button();
                return null;
            }

            @Override
            public Sprite onClick(Sprite mSprite) {
                hide();
                return null;
            }
        });
        bgShop.attachChild(mSpriteClose);
        // The button gets taps only once registered as a scene touch area.
        mPlayGame.mainScene.registerTouchArea(mSpriteClose);
        animationButton();
    }

    public void setTextTextTotal() {
        mTextTotal.setText(mPlayGame.currentScore + "");
        // Recentred on each update because the digit count changes the width; the extra 8 px
        // nudges it right of true centre.
        float pX = bgShop.getWidth() / 2 - mTextTotal.getWidth() / 2 + 8;
        mTextTotal.setX(pX);
    }

    /**
     * Builds one item row inside bgShop at height pYStar and returns the row background so the
     * caller can stack the next row under it. It also appends the row's badge text to listNumber
     * and tags the price button with type so onClick knows which item was tapped.
     */
    public Sprite row(float pYStar, ITextureRegion iconTTR, ITextureRegion txtTTR, int type, int price) {
        float pX;
        float pY;
        ITextureRegion pTTR;

        //////// row item
        pTTR = mPlayGame.mManagerResourcePlay.getBgItemTTR();
        pX = bgShop.getWidth() / 2 - pTTR.getWidth() / 2;
        pY = pYStar;
        Sprite bgItem = new Sprite(pX, pY, pTTR, mVertexBufferObjectManager);
        bgShop.attachChild(bgItem);
        /////// icon
        pX = 20;
        pY = bgItem.getHeight() / 2 - iconTTR.getHeight() / 2 - 4;
        Sprite icon = new Sprite(pX, pY, iconTTR, mVertexBufferObjectManager);
        bgItem.attachChild(icon);
        //////// bg noti
        pTTR = mPlayGame.mManagerResourcePlay.getBgNotiTTR();
        // Badge x and y come from the icon's size minus a third of the badge's own, measured in
        // the row's space rather than from the icon's position.
        pX = icon.getWidth() - pTTR.getWidth() / 3;
        pY = icon.getHeight() - pTTR.getHeight() / 3;
        Sprite bgNoti = new Sprite(pX, pY, pTTR, mVertexBufferObjectManager);
        bgItem.attachChild(bgNoti);
        // number
        Text mTextNumber = new Text(pX, pY, mPlayGame.mManagerFonts.getmNotiFont(), 0 + "",
                3, mVertexBufferObjectManager);
        // The badge starts at "0" with room for 3 characters; updateTxt writes the real counts
        // later.
        pX = bgNoti.getWidth() / 2 - mTextNumber.getWidth() / 2;
        pY = bgNoti.getHeight() / 2 - mTextNumber.getHeight() / 2;
        mTextNumber.setPosition(pX, pY);
        mTextNumber.setScale(1.1f);
        bgNoti.attachChild(mTextNumber);
        listNumber.add(mTextNumber);

        //// txt
        pX = bgItem.getWidth() / 2 - txtTTR.getWidth() / 2;
        pY = bgItem.getHeight() / 2 - txtTTR.getHeight() / 2;
        Sprite txt = new Sprite(pX, pY, txtTTR, mVertexBufferObjectManager);
        bgItem.attachChild(txt);
        //////// bg Coin
        pTTR = mPlayGame.mManagerResourcePlay.getBgCoinTTR();
        pX = bgItem.getWidth() - pTTR.getWidth() - 15;
        pY = bgItem.getHeight() / 2 - pTTR.getHeight() / 2 - 4;
        BaseSprite bgCoin = new BaseSprite(pX, pY, pTTR, mVertexBufferObjectManager);
        bgItem.attachChild(bgCoin);
        // onClick switches on this stored type; the Shop itself is the button listener for every
        // row.
        bgCoin.setUserData(type);
        bgCoin.setmIButtonSprite(this);
        ////// register touch
        mPlayGame.mainScene.registerTouchArea(bgCoin);
        // number
        Text mText = new Text(pX, pY, mPlayGame.mManagerFonts.getmNotiFont(), price + "", mVertexBufferObjectManager);
        // Price label centred on the coin tag, shifted 13 px right and set in its lower half.
        pX = bgCoin.getWidth() / 2 - mText.getWidth() / 2 + 13;
        pY = bgCoin.getHeight() / 2 + 5;
        mText.setPosition(pX, pY);
        mText.setColor((float) 108 / 255, (float) 5 / 255, (float) 2 / 255);
        bgCoin.attachChild(mText);


        return bgItem;
    }

    /**
     * Loops the close button's skew from 1 to 10 to 1 to -10 to 1, each leg 0.5 s, so one wobble
     * takes 2 s and repeats forever.
     */
    void animationButton() {
        float pDurantion = 0.5f;
        float pFrom = 1.0f;
        float pTo = 10.0f;
        SkewXModifier mSkewXModifier = new SkewXModifier(pDurantion, pFrom, pTo);
        SkewXModifier mSkewXModifier2 = new SkewXModifier(pDurantion, pTo, pFrom);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mSkewXModifier, mSkewXModifier2);

        SkewXModifier mSkewXModifier3 = new SkewXModifier(pDurantion, pFrom, -pTo);
        SkewXModifier mSkewXModifier4 = new SkewXModifier(pDurantion, -pTo, pFrom);
        SequenceEntityModifier mSequenceEntityModifier2 = new SequenceEntityModifier(mSkewXModifier3, mSkewXModifier4);

        SequenceEntityModifier mSequenceEntityModifier3 = new SequenceEntityModifier(mSequenceEntityModifier, mSequenceEntityModifier2);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier3);
        mSpriteClose.registerEntityModifier(mLoopEntityModifier);
    }

    public void updateTxt() {
        // Indexes follow build order, not type numbers: 1 thunder, 2 hammer, 3 lucky, 4 tornado.
        listNumber.get(0).setText(mPlayGame.mManagerBottom.numberBoom + "");
        listNumber.get(1).setText(mPlayGame.mManagerBottom.numberThunder + "");
        listNumber.get(2).setText(mPlayGame.mManagerBottom.numberHammer + "");
        listNumber.get(3).setText(mPlayGame.mManagerBottom.numberLucky + "");
        listNumber.get(4).setText(mPlayGame.mManagerBottom.numberTonado + "");
    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        // Only the click sound plays on press; purchases happen in onClick.
        mPlayGame.mManagerSound.click_button();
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
     * Reads the item type from the tapped tag's user data. A purchase needs a score strictly above
     * the price and a count under MAXNUMBERITEM: with score 2500 and fewer than 9 thunders, the
     * score drops to 500, one thunder is added and "-2000" floats up. A score below the price
     * shows "Not Enough Coin" instead. A type outside the five cases changes nothing. The total,
     * badges and in-game score label are refreshed after every tap, bought or not.
     */
    @Override
    public Sprite onClick(Sprite mSprite) {
        firebaseUtils = FirebaseUtils.getInstance(mPlayGame);
        int typeUse = (int) mSprite.getUserData();
        switch (typeUse) {
            case ManagerBottom.THUNDER:
                if (mPlayGame.currentScore > PRICE_THUNDER && mPlayGame.mManagerBottom.numberThunder < MAXNUMBERITEM) {
                    firebaseUtils.setAction(TrackActions.SHOP_BUY_THUNDER, null);
                    mPlayGame.currentScore = mPlayGame.currentScore - PRICE_THUNDER;
                    mPlayGame.mManagerBottom.addNumberByType(typeUse);
                    showText(PRICE_THUNDER);
                } else if (mPlayGame.currentScore < PRICE_THUNDER) {
                    showText(0);
                }
                break;
            case ManagerBottom.HAMMER:
                if (mPlayGame.currentScore > PRICE_HAMMER && mPlayGame.mManagerBottom.numberHammer < MAXNUMBERITEM) {
                    firebaseUtils.setAction(TrackActions.SHOP_BUY_HAMMER, null);
                    mPlayGame.currentScore = mPlayGame.currentScore - PRICE_HAMMER;
                    mPlayGame.mManagerBottom.addNumberByType(typeUse);
                    showText(PRICE_HAMMER);
                } else if (mPlayGame.currentScore < PRICE_HAMMER) {
                    showText(0);
                }
                break;
            case ManagerBottom.LUCKY:
                if (mPlayGame.currentScore > PRICE_LUCKY && mPlayGame.mManagerBottom.numberLucky < MAXNUMBERITEM) {
                    firebaseUtils.setAction(TrackActions.SHOP_BUY_LUCKY_STAR, null);
                    mPlayGame.currentScore = mPlayGame.currentScore - PRICE_LUCKY;
                    mPlayGame.mManagerBottom.addNumberByType(typeUse);
                    showText(PRICE_LUCKY);
                } else if (mPlayGame.currentScore < PRICE_LUCKY) {
                    showText(0);
                }
                break;
            case ManagerBottom.BOOM:
                if (mPlayGame.currentScore > PRICE_BOOM && mPlayGame.mManagerBottom.numberBoom < MAXNUMBERITEM) {
                    firebaseUtils.setAction(TrackActions.SHOP_BUY_BOMB, null);
                    mPlayGame.currentScore = mPlayGame.currentScore - PRICE_BOOM;
                    mPlayGame.mManagerBottom.addNumberByType(typeUse);
                    showText(PRICE_BOOM);
                } else if (mPlayGame.currentScore < PRICE_BOOM) {
                    showText(0);
                }
                break;
            case ManagerBottom.TONADO:
                if (mPlayGame.currentScore > PRICE_TORNADO && mPlayGame.mManagerBottom.numberTonado < MAXNUMBERITEM) {
                    firebaseUtils.setAction(TrackActions.SHOP_TORNADO, null);
                    mPlayGame.currentScore = mPlayGame.currentScore - PRICE_TORNADO;
                    mPlayGame.mManagerBottom.addNumberByType(typeUse);
                    showText(PRICE_TORNADO);
                } else if (mPlayGame.currentScore < PRICE_TORNADO) {
                    showText(0);
                }
                break;
        }
        setTextTextTotal();
        updateTxt();
        mPlayGame.setTextScore();
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    /**
     * Spawns a new floating label on every call, so quick taps produce overlapping labels that
     * each remove themselves. Price 0 selects the insufficient-score message; any other value
     * shows as a deduction.
     */
    public void showText(int price) {

        float pX = 0;
        float pY = 0;

        // number
        Text mText = new Text(pX, pY, mPlayGame.mManagerFonts.getMessageFont(), "", 50, mVertexBufferObjectManager);
        if (price == 0) {
            mText.setText("Not Enough Coin");

        } else {
            mText.setText(" -" + price);
        }

        // Centred horizontally on the background, 110 px above its bottom as measured from
        // bgShop's y.
        pX = bgShop.getWidth() / 2 - mText.getWidth() / 2;
        pY = bgShop.getY() + bgShop.getHeight() - 110;
        mText.setPosition(pX, pY);
        // Starts invisible and at zero scale so the pop-in grows it from nothing.
        mText.setAlpha(0);
        mText.setScale(0);
        bgShop.attachChild(mText);
        animationShowText(pX, pY, mText);
    }

    /**
     * Pops the shape in over 0.1 s (alpha and scale 0 to 1), then over 1 s fades it out, lifts it
     * 250 px from pY and grows it to 1.4. When the lift ends the shape is removed through
     * mPlayGame.removeEntity, so callers must not go on using it.
     */
    public void animationShowText(float pX, float pY, final RectangularShape mSprite) {
        float pDurationShow = 0.1f;
        float pDurationHide = 1f;
        // animationShow
        AlphaModifier mAlphaModifierShow = new AlphaModifier(pDurationShow, 0, 1);
        ScaleModifier mScaleModifierShow = new ScaleModifier(pDurationShow, 0, 1);
        ParallelEntityModifier mParallelEntityModifierShow = new ParallelEntityModifier(mAlphaModifierShow, mScaleModifierShow);

        // animationHide
        MoveYModifier moveYModifierHide = new MoveYModifier(pDurationHide, pY, pY - 250) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.removeEntity(mSprite);
            }
        };
        AlphaModifier mAlphaModifierHide = new AlphaModifier(pDurationHide, 1, 0);
        ScaleModifier mScaleModifierHide = new ScaleModifier(pDurationHide, 1, 1.4f);
        ParallelEntityModifier mParallelEntityModifierHide = new ParallelEntityModifier(mAlphaModifierHide, moveYModifierHide, mScaleModifierHide);

        // sum animation
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mParallelEntityModifierShow, mParallelEntityModifierHide);
        mSprite.registerEntityModifier(mSequenceEntityModifier);

    }

    /**
     * Blocks item touches, pauses the game timer, refreshes labels and moves the panel to screen
     * centre, then scales it from 0 to 1 over timeShowHide with an overshooting ease while the
     * backdrop fades up to 0.9 alpha. mIClose.onClose runs when the scale-in completes, not when
     * the shop closes.
     */
    public void show(final IClose mIClose) {
        ManagerItemNext.isTouchItem = false; /// cấm touch vào item
        mPlayGame.mTimeProgessbar.setPause(true);
        updateTxt();
        setTextTextTotal();
        isHideCompleted = false;
        isShowCompleted = false;
        mRectangleShop.setY(ConfigScreen.getCenterY() - mRectangleShop.getHeight() / 2);
        ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1, EaseBackOut.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mIClose.onClose();
                isShowCompleted = true;
                isHideCompleted = false;
            }
        };
        mRectangleShop.registerEntityModifier(mScaleModifier);
        animationAlpha(0, 0.9f);
    }

    /**
     * Scales the panel down to 0 and fades the backdrop out; only when the scale-down ends is the
     * panel parked at y 5000 and are item touches and the timer restored, so the game stays paused
     * through the animation.
     */
    public void hide() {
        isHideCompleted = false;
        isShowCompleted = false;
        ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0, EaseBackIn.getInstance()) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                isHideCompleted = true;
                isShowCompleted = false;
                mRectangleShop.setY(5000);
                ManagerItemNext.isTouchItem = true;
                mPlayGame.mTimeProgessbar.setPause(false);
            }
        };
        mRectangleShop.registerEntityModifier(mScaleModifier);
        animationAlpha(0.9f, 0);
    }

    /**
     * Animates the dimming layer between the two alpha values over timeShowHide.
     */
    public void animationAlpha(float start, float end) {
        AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide, start, end);
        mRectangleBG.registerEntityModifier(mAlphaModifier);
    }

    public boolean isShow() {
        // True only once a scale-in has finished.
        return isShowCompleted && !isHideCompleted;
    }

    public boolean isHide() {
        // True after construction and after a hide finishes; false during either transition.
        return !isShowCompleted && isHideCompleted;
    }

}

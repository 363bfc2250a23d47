/*
 * Runs the tray of upcoming block pieces below the board: it builds three random shapes, centres
 * them in three equal slots across the screen, and lets the player drag each one onto the board
 * through ManagerItem. Each piece is a transparent RectangleItem whose Item children are the
 * filled cells of its shape mask. On release, ManagerItem.swapItem gets one callback that sends
 * the piece back to its slot and one that retires it, rechecks the rest and refills the tray once
 * it is empty. If no remaining piece fits anywhere, touches stop and a game-over dialog opens
 * after one second. pHeightView is derived from the static pYStart in the constructor, so pYStart
 * must be set before the manager is built.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import android.graphics.Point;
import android.util.Log;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;

import java.util.ArrayList;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ManagerItemNext {
    public static float pHeightView = 0;
    /**
     * Shared by every piece: while false, onAreaTouched refuses all touches; the constructor and
     * the game-over path both clear it.
     */
    public static boolean isTouchItem = false;
    public static float pYStart = 0;

    float pWHItem = 0;
    float PADDING = 20;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    PlayGame mPlayGame;
    ManagerItem mManagerItem;
    ArrayList<RectangleItem> listItem = new ArrayList<RectangleItem>();

    float DISTANCE_PH = 116;   // khoảng cách từ phía dưới đến
    ITextureRegion[] itemTTR;

    /**
     * Resting scale of a piece in the tray; animationShow also uses it as the animation length in
     * seconds.
     */
    float pScale = 0.4f;

    public ManagerItemNext(PlayGame pPlayGame,
                           ManagerItem pManagerItem, ITextureRegion[] pItem) {
        mPlayGame = pPlayGame;
        mManagerItem = pManagerItem;
        itemTTR = pItem;
        mVertexBufferObjectManager = pPlayGame.getVertexBufferObjectManager();
        isTouchItem = false;
        // The tray height is the screen below pYStart minus DISTANCE_PH, e.g. a 1280 screen with
        // pYStart 900 leaves 264.
        pHeightView = ConfigScreen.SCREENHEIGHT - pYStart - DISTANCE_PH;
    }

    public void calculatorPWHItem() {
        // With a view height of 264 and five columns this gives (264 - 20) / 5 = 48.8.
        pWHItem = (pHeightView - PADDING) / DefineItem.TOTAL_COLUM;
        Log.e("", "pWHItem = " + pWHItem);
    }

    /**
     * tạo 3 item tiếp theo
     */
    public void create3ItemNext() {
        for (int i = 0; i < 3; i++) {
            // The shape pool widens with the level through getMaxIndex, and each of the three
            // shapes is drawn independently.
            int defineId = UtilLib.getInstance().getRandomIndex(0,
                    DefineItem.getMaxIndex(mPlayGame.level));
            int[][] matrix = DefineItem.getDefineItem(defineId);
            createItem(matrix);
        }
        setPositionItem();
        // Runs after placement, so a fresh set that fits nowhere ends the game at once.
        checkMove();
    }

    /**
     * set vị trí để show 3 item tiếp theo
     */
    // tọa độ x = SCREENWIDTH / 3 * slot - nửa ô - nửa khối (slot = 1 , 2, 3)
    public void setPositionItem() {
        float pY = pYStart + pHeightView / 2;
        float pX = 0;
        float pWidth = ConfigScreen.SCREENWIDTH / 3;
        for (int id = 0; id < listItem.size(); id++) {
            RectangleItem mRectangle = listItem.get(id);
            // Centres the unscaled piece in its third of the screen: on a 720 screen each slot is
            // 240 wide, so for slot 0 (centre 120) a 200-wide piece gets x = 20.
            pX = ((id + 1) * pWidth) - pWidth / 2 - mRectangle.getWidth() / 2;
            mRectangle.setPosition(pX, pY);
            // Remembered so restartPosition can bring the piece back after a rejected drop.
            mRectangle.pXStart = pX;
            mRectangle.pYStart = pY;
            mPlayGame.mRectangleTop.attachChild(mRectangle);
            // Pieces are built at scale 0, so this grow animation is what makes them visible.
            mRectangle.animationShow();
        }
    }

    public void createItem(int[][] pMatrix) {
        int i = 0, j = 0;
        float pX = 0, pY = 0;
        // One texture per piece, so all its cells look alike.
        int indexItem = UtilLib.getInstance().getRandomIndex(0,
                itemTTR.length - 1);
        // The container has one board cell per mask cell, the grid the children are laid out on
        // below. Width uses TOTAL_ROW and height uses TOTAL_COLUM, which only match the child grid
        // when both counts are equal.
        RectangleItem mRectangle = new RectangleItem(-1000, -1000, DefineItem.TOTAL_ROW * Config.PWITEM, DefineItem.TOTAL_COLUM * Config.PHITEM, mVertexBufferObjectManager);
        mRectangle.setColor(Color.TRANSPARENT);
        mRectangle.setUserData(pMatrix);
        for (i = 0; i < DefineItem.TOTAL_ROW; i++) {
            for (j = 0; j < DefineItem.TOTAL_COLUM; j++) {
                // Only filled cells get a child, so child 0 is the first filled cell in row-major
                // order; checkMove, onAreaTouched and check treat it as the anchor, so a mask
                // needs at least one filled cell.
                if (pMatrix[i][j] == 1) {
                    Item mItem = new Item(mPlayGame, indexItem, i, j, pX, pY,
                            Config.PWITEM, Config.PHITEM,
                            itemTTR[indexItem].deepCopy(), mVertexBufferObjectManager);
                    mItem.setUserData(new Point(i, j));
                    mRectangle.attachChild(mItem);
                }
                // pX advances for every column, filled or not, so each cell keeps its grid offset;
                // it resets at the row end while pY steps down.
                pX += Config.PWITEM;
            }
            pX = 0;
            pY += Config.PHITEM;
        }
        mRectangle.setScaleCenter(mRectangle.getWidth() / 2, - mRectangle.getHeight() / 2  + 50);
        listItem.add(mRectangle);
    }

    /**
     * check 3 khối có thể di chuyển vào ô vuông được không
     */
    public void checkMove() {
        int row = 0;
        int column = 0;
        // Nothing to test with an empty tray or a completed level; this also keeps the call in
        // check() harmless just before a refill.
        if(!(listItem.size() > 0 && !mPlayGame.isCompleteLevel)) return;
        for (int i = 0; i < listItem.size(); i++) {
            RectangleItem mRectangle = listItem.get(i);
            Sprite mSprite = (Sprite) mRectangle.getChildByIndex(0);
            for (row = 0; row < Config.TOTAL_ROW; row++) {
                for (column = 0; column < Config.TOTAL_COLUM; column++) {
                    // Centre of board cell (row, column), where the piece's anchor cell is tried.
                    float pX = Config.XStart + Config.PWITEM * column + Config.PWITEM / 2;
                    float pY = Config.YStart + Config.PHITEM * row + Config.PHITEM / 2;
                    boolean isMove = mManagerItem.checkIsMoveItemToMatrix(mSprite, pX, pY, mRectangle);
                    if (isMove) {
                        // One possible placement for any piece is enough to keep playing.
                        return;
                    }
                }
            }
        }
        mManagerItem.animationHideAllItem();
        isTouchItem = false;
        DelayModifier mDelayModifier = new DelayModifier(1) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.createDialogGameOver(true);
            }
        };
        mPlayGame.mRectangleTop.registerEntityModifier(mDelayModifier);
    }

    public class RectangleItem extends Rectangle {
        /**
         * Set on a touch-down on this piece and cleared on release, so move and up events only act
         * on a drag that began here.
         */
        boolean isUp = false;
        float pointX = 0;
        float pointY = 0;
        float pXStart = 0;
        float pYStart = 0;
        public RectangleItem(float pX, float pY, float pWidth, float pHeight,
                             VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
            mPlayGame.mainScene.registerTouchArea(this);
            // Drag offset: the touch point sits at the piece's bottom centre, so the piece is
            // drawn above the finger.
            pointX = getWidth() / 2;
            pointY = getHeight();
            setScale(0);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX, float pTouchAreaLocalY) {
            if (!isTouchItem) {
                return false;
            }
            if (pSceneTouchEvent.isActionDown()) {
                isUp = true;
                // Grows from the tray scale to full size so the dragged cells match the board
                // cells.
                animation(getScaleX(), 1f);
                setPosition(pSceneTouchEvent.getX() - pointX, pSceneTouchEvent.getY() - pointY);
                mPlayGame.mManagerSound.touchItemNext_Play();
            } else if (pSceneTouchEvent.isActionUp()) {
                if(isUp) {
                    check();
                    isUp = false;
                }
            } else if (pSceneTouchEvent.isActionMove()) {
                if(isUp){
                    setPosition(pSceneTouchEvent.getX() - pointX, pSceneTouchEvent.getY() - pointY);
                    Item mItem = (Item) getChildByIndex(0);
                    float pXCenter = getX() + mItem.getX() + mItem.getWidth() / 2;
                    float pYCenter = getY() + mItem.getY() + mItem.getHeight() / 2;
                    // Lets ManagerItem preview where the anchor cell would land, using its centre
                    // in scene coordinates.
                    mPlayGame.mManagerItem.showSquareFollowBrick(mItem, pXCenter, pYCenter, this);
                }
            } else if (pSceneTouchEvent.isActionOutside()) {
            }
            // Consumes every event while touching is enabled, even ones this piece ignores.
            return true;
        }

        public void animation(float pValueFrom, float pValueTo) {
            float pDuration = .1f;
            ScaleModifier mScaleModifier = new ScaleModifier(pDuration,
                    pValueFrom, pValueTo);
            this.registerEntityModifier(mScaleModifier);
        }


        /**
         * hàm thực hiện check khối có thể thêm vào ô vuông được không
         */
        public void check() {
            Item mItem = (Item) getChildByIndex(0);
            float pXCenter = getX() + mItem.getX() + mItem.getWidth() / 2;
            float pYCenter = getY() + mItem.getY() + mItem.getHeight() / 2;
            // The first callback returns the piece to its slot; the second removes it from the
            // list, the touch areas and the scene.
            mManagerItem.swapItem(mItem, pXCenter, pYCenter, this, new IClose() {
                @Override
                public void onClose() {
                    restartPosition();
                }
            }, new IClose() {
                @Override
                public void onClose() {
                    listItem.remove(RectangleItem.this);
                    mPlayGame.mainScene.unregisterTouchArea(RectangleItem.this);
                    mPlayGame.removeEntity(RectangleItem.this);
                    // Runs before the refill: with an empty list it returns at once, and
                    // create3ItemNext then does its own check.
                    checkMove();
                    if (listItem.size() == 0) {
                        create3ItemNext();
                    }
                }
            });
        }

        public void restartPosition() {
            MoveModifier moveModifier = new MoveModifier(.2f, getX(), pXStart, getY(), pYStart);
            // 0.4 matches the default pScale, so the piece shrinks back to tray size while it
            // moves home.
            ScaleModifier mScaleModifier = new ScaleModifier(.2f, getScaleX(), .4f);
            ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(moveModifier, mScaleModifier);
            this.registerEntityModifier(mParallelEntityModifier);
            mPlayGame.mManagerSound.popup_Play();
        }

        public void animationShow() {
            // pScale serves as both the duration in seconds and the target scale.
            ScaleModifier mScaleModifier = new ScaleModifier(pScale, getScaleX(), pScale);
            this.registerEntityModifier(mScaleModifier);
        }
    }
}

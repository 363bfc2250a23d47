/*
 * Runs the puzzle board: it keeps a row-by-column grid of placed pieces, checks and commits drops
 * of a multi-cell shape, clears full rows and columns with combo scoring, and carries out five
 * power-ups that take pieces off the grid. Power-ups empty their grid cells at once and then
 * animate the pieces out, while a line clear empties each cell only as its piece is animated out.
 * The hammer, bomb and line-clear sequences share one engine timer handler that removes one queued
 * piece per tick and blocks touch through ManagerItemNext.isTouchItem until its queue is empty.
 * Score for a removed piece is added when its removal animation finishes, multiplied by countCombo
 * + 1. The constructor leaves mManagerResourcePlay null, so setmManagerResourcePlay must run
 * before addMatrixRectangle and the effect methods that read it.
 */
package com.galredex.blockpuzzlefree.blockjewel.play;

import android.graphics.Point;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.galredex.blockpuzzlefree.blockjewel.Config;
import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.object.ObjectJewelsDeluxe;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Board pieces sit in mRectanglePlay at absolute positions (XStart, YStart plus cell offsets).
 * Effects sit in mRectangleEffect at positions relative to the board origin, which is why effect
 * code leaves XStart and YStart out.
 */
public class ManagerItem extends ObjectJewelsDeluxe {
    /**
     * Number of consecutive successful line clears. It goes up on each clear in checkEat, goes
     * back to 0 on a drop that clears nothing, and scales every removal score as countCombo + 1.
     */
    int countCombo = 0;
    int countTxtEffect = 0;
    /**
     * Queues of pieces that a power-up has already taken off matrixItem and that are still waiting
     * for their removal animation.
     */
    ArrayList<Item> listEatLucky = new ArrayList<Item>();
    ArrayList<Item> listEatHammer = new ArrayList<Item>();
    ArrayList<Item> listEatBoom = new ArrayList<Item>();

    /**
     * Background cell sprites currently lit by the drop preview, so clearListRectangle can hide
     * exactly those.
     */
    ArrayList<Sprite> listRectangle = new ArrayList<Sprite>();
    /**
     * Single handler shared by the hammer, bomb and line-clear sequences. Starting any of them
     * unregisters whichever one is running.
     */
    TimerHandler mTimerHandler = null;
    /**
     * Created on the first combo of 2 or more and reused afterwards. It is hidden by moving it off
     * screen rather than detaching it.
     */
    Text mTextCombo = null;
    PlayGame mPlayGame;
    ManagerResourcePlay mManagerResourcePlay;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    VertexBufferObjectManager mVertexBufferObjectManager;
    ArrayList<ITextureRegion> mListITextureRegions;
    /**
     * Indexed [row][column]. A null entry means the cell is empty. Each placed Item carries its
     * own Point(row, column) as user data.
     */
    Item[][] matrixItem;
    /**
     * One highlight sprite per cell, kept invisible (alpha 0) except while it previews a drop.
     */
    Sprite[][] mRectangleBGMatrixItem;
    Rectangle mRectangleItem;
    Rectangle mRectangleIce;
    Rectangle mRectangleEffect;

    /**
     * Builds three transparent square layers with a side of the screen width minus padding, all at
     * the board origin. Pieces, the ice layer and effects can then share one coordinate frame.
     */
    public ManagerItem(PlayGame mPlayGame) {
        super(mPlayGame);
        this.mPlayGame = mPlayGame;
        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
        mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
        mListITextureRegions = new ArrayList<ITextureRegion>();
        matrixItem = new Item[Config.TOTAL_ROW][Config.TOTAL_COLUM];
        mRectangleBGMatrixItem = new Sprite[Config.TOTAL_ROW][Config.TOTAL_COLUM];
        // Square on purpose: the board area uses the screen width for both sides.
        mRectangleItem = new Rectangle(Config.XStart, Config.YStart, ConfigScreen.SCREENWIDTH - Config.PADDING, ConfigScreen.SCREENWIDTH - Config.PADDING, mVertexBufferObjectManager);
        mRectangleItem.setColor(Color.TRANSPARENT);
        mRectangleItem.setZIndex(2);

        // The ice and effect layers copy the item layer's bounds so that child coordinates line up
        // across the layers.
        mRectangleIce = new Rectangle(mRectangleItem.getX(), mRectangleItem.getY(), mRectangleItem.getWidth(), mRectangleItem.getHeight(), mVertexBufferObjectManager);
        mRectangleIce.setColor(Color.TRANSPARENT);
        mRectangleIce.setZIndex(1);

        mRectangleEffect = new Rectangle(mRectangleItem.getX(), mRectangleItem.getY(), mRectangleItem.getWidth(), mRectangleItem.getHeight(), mVertexBufferObjectManager);
        mRectangleEffect.setColor(Color.TRANSPARENT);
        mRectangleEffect.setZIndex(10);

        // The ice layer gets z-index 1 and the items 2 inside the play container. Effects go to
        // the top container with z-index 10 so they draw over the board.
        mPlayGame.mRectanglePlay.attachChild(mRectangleIce);
        mPlayGame.mRectanglePlay.attachChild(mRectangleItem);
        mPlayGame.mRectangleTop.attachChild(mRectangleEffect);
    }

    /**
     * Empties every grid cell and adds a fresh, invisible, 0.9-scaled background sprite per cell.
     * This reads mManagerResourcePlay, so the resource holder must be set first.
     */
    public void addMatrixRectangle() {

        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                matrixItem[i][j] = null;
                float pX = Config.XStart + Config.PWITEM * j;
                float pY = Config.YStart + Config.PHITEM * i;
                // Uses the same absolute cell origin as placed pieces, so a highlight covers its
                // piece's cell exactly.
                mRectangleBGMatrixItem[i][j] = new Sprite(pX, pY, mManagerResourcePlay.getItemWhite(), mVertexBufferObjectManager);
                mRectangleBGMatrixItem[i][j].setScale(0.9f);
                mRectangleBGMatrixItem[i][j].setAlpha(0.0f);
                mPlayGame.mRectanglePlay.attachChild(mRectangleBGMatrixItem[i][j]);
            }
        }
    }

    /**
     * Maps a touch point to Point(row, column) by testing every cell's box. The bounds are strict,
     * so a point exactly on a cell border, or outside the board, gives null. For instance, with
     * XStart 0 and PWITEM 50, x = 75 falls in column 1, while x = 50 matches no cell.
     */
    public Point getPointStart(float pXCenter, float pYCenter) {
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                float pX = Config.XStart + Config.PWITEM * j;
                float pY = Config.YStart + Config.PHITEM * i;
                // Point.x holds the row and Point.y the column here and throughout this class.
                if (pXCenter > pX && pXCenter < (pX + Config.PWITEM) && pYCenter > pY && pYCenter < (pY + Config.PHITEM)) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }


    /**
     * Runs a power-up at the touched cell. The success callback fires before the effect starts,
     * and fail fires when the touch is off the board. The hammer is the only type that also fails
     * on an empty cell, because it needs a piece colour to match.
     */
    public void useHelp(int typeUse,float pXCenter, float pYCenter, IClose fail, IClose success) {
        Point mPoint = getPointStart(pXCenter, pYCenter);
        if (mPoint == null) {
            fail.onClose();
            return;
        }

        switch (typeUse) {
            case ManagerBottom.THUNDER:
                success.onClose();
                useThunder(mPoint);
                break;
            case ManagerBottom.HAMMER:
                // The hammer removes by colour, so it has nothing to work with on an empty cell.
                if (matrixItem[mPoint.x][mPoint.y] == null) {
                    fail.onClose();
                } else {
                    success.onClose();
                    useHammer(mPoint);
                }
                break;
            case ManagerBottom.LUCKY:
                success.onClose();
                createLucky(mPoint);
                break;
            case ManagerBottom.BOOM:
                success.onClose();
                useBoom(mPoint);
                break;
            case ManagerBottom.TONADO:
                success.onClose();
                useTonado(mPoint);
                break;
            default:

                break;
        }
    }

    /**
     * useLucky picks and removes the pieces from the grid before any animation, so the grid is
     * already correct while the star plays. Only the on-screen pieces wait for the effect to
     * finish.
     */
    public void createLucky(Point mPoint){
        useLucky(mPoint);
        float PW = Config.PWITEM;
        float PH = Config.PHITEM;
        final float pX = Config.XStart + Config.PHITEM * mPoint.y;
        final float pY = Config.YStart + Config.PWITEM * mPoint.x;
        final Sprite mSpriteLucKy = new Sprite(pX, pY, PW, PH, mPlayGame.mManagerResourcePlay.getStarBoosterIcon(), mVertexBufferObjectManager);
        mPlayGame.mRectangleTop.attachChild(mSpriteLucKy);
        final float pX_Effects = pX - mPlayGame.mManagerResourcePlay.getmStarBoosterEffects().getWidth() / 2 + 30;
        final float pY_Effects = pY - mPlayGame.mManagerResourcePlay.getmStarBoosterEffects().getHeight() / 2 + 50;

        // The star spins one full turn while growing from 0 to 4 times its size over 0.5 s.
        float pDuration = 0.5f;
        RotationModifier mRotationModifier = new RotationModifier(pDuration,0,360);
        ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0, 4.0f);
        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mRotationModifier,mScaleModifier);

        // It then pulses between scale 4 and 5, 0.12 s per round trip, four times. Together with
        // the growth this gives roughly 0.98 s before the burst.
        float pDuScale = 0.06f;
        ScaleModifier mScaleModifier1 = new ScaleModifier(pDuScale,4.0f, 5);
        ScaleModifier mScaleModifier2 = new ScaleModifier(pDuScale,5, 4.0f);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier1,mScaleModifier2);

        // When the pulses end, a burst animation is spawned, the star icon is removed, and the
        // queued pieces are animated out.
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier,4){
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                createEffectsStarBooster(pX_Effects, pY_Effects);
                mPlayGame.removeEntity(mSpriteLucKy);
                animationDeleteItemByLucky();
            }
        };

        // Growth runs first and the pulse loop second. Only the loop's finish triggers the
        // removal.
        SequenceEntityModifier mSequenceEntityModifier2 = new SequenceEntityModifier(mParallelEntityModifier,mLoopEntityModifier);
        mSpriteLucKy.registerEntityModifier(mSequenceEntityModifier2);
    }

    void createEffectsStarBooster(float pX, float pY) {
        final AnimatedSprite mAnimatedStarBoosterEffects = new AnimatedSprite(pX, pY, mPlayGame.mManagerResourcePlay.getmStarBoosterEffects(), mVertexBufferObjectManager);
        mPlayGame.mRectangleTop.attachChild(mAnimatedStarBoosterEffects);
        mAnimatedStarBoosterEffects.setScale(3f);
        mAnimatedStarBoosterEffects.animate(60, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                mPlayGame.removeEntity(mAnimatedStarBoosterEffects);
            }
        });
    }



    /**
     * Chooses pieces at random for the lucky power-up and moves them from the grid into
     * listEatLucky. The tapped point is not used for the choice.
     */
    public void useLucky(Point mPoint) {
        listEatLucky.clear();
        ArrayList<Point> listMatrix = new ArrayList<Point>();
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                if (matrixItem[i][j] != null) {
                    listMatrix.add(new Point(i, j));
                }
            }
        }
        int totalItemDeleted = 0;
        // With fewer than 10 occupied cells, every piece is taken. Otherwise a random count from
        // 10 up is drawn, capped at 60 or at one less than the number of occupied cells.
        int min = 10;
        int max = 60;
        // For example, with 7 pieces on the board all 7 are queued and nothing random is drawn.
        if(listMatrix.size() < min){
            for (int i = 0; i < listMatrix.size(); i++) {
                Point p = listMatrix.get(i);
                listEatLucky.add(matrixItem[p.x][p.y]);
                matrixItem[p.x][p.y] = null;
            }
            return;
        }
       // For example, with 25 occupied cells the count comes from getRandomIndex(10, 24). With 80
       // it comes from getRandomIndex(10, 60).
       if(listMatrix.size() > max){
           totalItemDeleted = UtilLib.getInstance().getRandomIndex(min, max);
       }else{
           totalItemDeleted = UtilLib.getInstance().getRandomIndex(min, listMatrix.size()-1);
       }
        // Each chosen cell is removed from listMatrix, so no cell is picked twice.
        while (totalItemDeleted > 0) {
            int indexR = UtilLib.getInstance().getRandomIndex(0, listMatrix.size()-1);
            Point p = listMatrix.get(indexR);
            listMatrix.remove(indexR);
            listEatLucky.add(matrixItem[p.x][p.y]);
            matrixItem[p.x][p.y] = null;
            totalItemDeleted--;
        }
    }

    /**
     * Touch is blocked until every queued item has been animated out. The work runs once, 100 ms
     * later: the java.util.Timer only waits and then ends, and the items and the scene are changed
     * on the engine update thread.
     */
    public void animationDeleteItemByLucky() {
        ManagerItemNext.isTouchItem = false;
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                mPlayGame.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < listEatLucky.size(); i++) {
                            Item mItem = listEatLucky.get(i);
                            mPlayGame.mManagerSound.bom_Play();
                            animationDeleteItem(mItem);
                            float pX = mItem.getX() + mItem.getWidth() / 2;
                            float pY = mItem.getY() + mItem.getHeight() / 2;
                            mPlayGame.mManagerEffects.addStar(pX, pY, null);
                        }
                        // The queue is emptied only after every queued piece has its animation
                        // registered, and touch is enabled again right after.
                        listEatLucky.clear();
                        ManagerItemNext.isTouchItem = true;
                    }
                });
            }
        }, 100);
    }

    /**
     * Spawns a tornado five cells wide and high, centred on the tapped cell, under the board in
     * mRectangleBG. While it grows it pulls in every piece it touches.
     */
    public void useTonado(Point mPoint) {
        ITextureRegion mITextureRegion = mPlayGame.mManagerResourcePlay.getmEffectTonado();
        float PW = Config.PWITEM * 5;
        float PH = Config.PHITEM * 5;
        float pX = Config.XStart + Config.PHITEM * mPoint.y;
        float pY = Config.YStart + Config.PWITEM * mPoint.x;
        // Shifts the 5x5 sprite so its centre lands on the centre of the tapped cell.
        pX = pX - PW / 2 + Config.PHITEM / 2;
        pY = pY - PH / 2 + Config.PWITEM / 2;
        final Sprite mSpriteTonado = new Sprite(pX, pY, PW, PH, mITextureRegion, mVertexBufferObjectManager);
        mSpriteTonado.setScale(0);
        mPlayGame.mRectangleBG.attachChild(mSpriteTonado);
        // Undoing that shift brings pXto and pYto back to the tapped cell's top-left corner, which
        // is where pulled pieces travel to.
        final float pXto = pX + PW / 2 - Config.PHITEM / 2;
        final float pYto = pY + PH / 2 - Config.PHITEM / 2;
        final float countRotation = -3;

        // Growth phase: 2 s, three turns counter-clockwise (-3 x 360 degrees), scale 0 to 1.2.
        RotationModifier mRotationModifier = new RotationModifier(2, 0, 360 * countRotation);
        // The collision sweep runs on every frame of the growth phase only, not during the
        // fade-out.
        ScaleModifier mScaleModifier = new ScaleModifier(2, 0, 1.2f) {
            @Override
            protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
                super.onManagedUpdate(pSecondsElapsed, pItem);
                mPlayGame.mManagerEffects.animationBuiForTonado(mSpriteTonado, (int) pXto, (int) pYto, 2);
                mPlayGame.mManagerEffects.animationBuiForTonado(mSpriteTonado, (int) pXto, (int) pYto, 2);
                for (int i = 0; i < Config.TOTAL_ROW; i++) {
                    for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                        // Scans the whole grid each frame against the sprite's current size.
                        if (matrixItem[i][j] != null && matrixItem[i][j].collidesWith(mSpriteTonado)) {
                            mPlayGame.mManagerSound.popup_Play();
                            final Item mItem = matrixItem[i][j];
                            // Emptying the cell at once means a piece is caught only once, even
                            // though the sweep repeats every frame.
                            matrixItem[i][j] = null;
                            // Each caught piece flies to the tapped cell over 4/3 s, shrinking to
                            // nothing while turning three times.
                            float pTime = (float) 4 / 3;
                            MoveModifier moveModifier = new MoveModifier(pTime, mItem.getX(), pXto, mItem.getY(), pYto);
                            ScaleModifier mScaleModifier = new ScaleModifier(pTime, mItem.getScaleX(), 0);
                            RotationModifier mRotationModifier = new RotationModifier(pTime, 0, 360 * 3);

                            ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(moveModifier, mScaleModifier, mRotationModifier) {
                                @Override
                                protected void onModifierFinished(IEntity pItem) {
                                    super.onModifierFinished(pItem);

                                    mPlayGame.removeEntity(mItem);
                                    // Score is added when the piece's flight ends, using
                                    // countCombo as it stands at that moment.
                                    mPlayGame.addScore(Config.SCORE_DELETE_FOR_1_ITEM * (countCombo + 1));
                                }
                            };
                            mItem.registerEntityModifier(mParallelEntityModifier);
                        }
                    }
                }
            }

            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
            }
        };

        // The fade-out phase lasts 1 s: the sprite shrinks from 1.2 to 0, fades from 1 to 0, and
        // turns half as far as in growth (-1.5 turns). The sprite is removed after that.
        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mRotationModifier, mScaleModifier);
        float tmpDuration = 1.0f;
        ScaleModifier mScaleModifier2 = new ScaleModifier(tmpDuration, 1.2f, 0);
        AlphaModifier mAlphaModifier2 = new AlphaModifier(tmpDuration, 1f, 0);
        RotationModifier mRotationModifier2 = new RotationModifier(tmpDuration, 0, 360 * countRotation / 2);

        ParallelEntityModifier mParallelEntityModifier2 = new ParallelEntityModifier(mScaleModifier2, mAlphaModifier2, mRotationModifier2);

        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mParallelEntityModifier, mParallelEntityModifier2) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.removeEntity(mSpriteTonado);
            }
        };

        mSpriteTonado.registerEntityModifier(mSequenceEntityModifier);

    }

    /**
     * Takes every piece with the same colour as the tapped piece, the tapped piece included, off
     * the grid and queues them for the hammer sequence.
     */
    public void useHammer(Point mPoint) {
        if (matrixItem[mPoint.x][mPoint.y] != null) {
            int color = matrixItem[mPoint.x][mPoint.y].getItemColor();
            for (int i = 0; i < Config.TOTAL_ROW; i++) {
                for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                    // Matches by getItemColor only, anywhere on the board.
                    if (matrixItem[i][j] != null && matrixItem[i][j].getItemColor() == color) {
                        listEatHammer.add(matrixItem[i][j]);
                        matrixItem[i][j] = null;

                    }
                }
            }
        }
        // This runs even when the tapped cell was empty. The sequence then sees an empty queue on
        // its first tick and gives touch back.
        animationDeleteItemByHammer();
    }

    /**
     * Every 0.3 s one random piece is taken from listEatHammer and given its own hammer animation,
     * so several hammers can overlap. Touch stays blocked until the queue runs dry.
     */
    public void animationDeleteItemByHammer() {
        // Starting this sequence stops any hammer, bomb or line-clear sequence still running on
        // the shared handler.
        if (mTimerHandler != null) {
            mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
        }
        ManagerItemNext.isTouchItem = false;
        mTimerHandler = new TimerHandler(0.3f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (listEatHammer.size() > 0) {
                    int index = UtilLib.getInstance().getRandomIndex(0, listEatHammer.size() - 1);
                    Item mItem = listEatHammer.get(index);
                    listEatHammer.remove(index);
                    // Each tick handles a single piece. The queue shrinks by one and the next tick
                    // picks again.
                    hammer(mItem);
                } else {
                    listEatHammer.clear();
                    mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
                    ManagerItemNext.isTouchItem = true;
                }
            }
        });
        mPlayGame.mainScene.registerUpdateHandler(mTimerHandler);
    }

    /**
     * Plays the hammer animation over one piece and removes that piece when the animation ends. It
     * relies on the piece's user data holding its grid Point.
     */
    void hammer(final Item mItem) {
        float pW = Config.PWITEM;
        // Keeps the hammer texture's aspect ratio at one cell wide. For example, a 200 x 300
        // region with PWITEM 60 gives pH = 90.
        float pH = (pW * mManagerResourcePlay.getmEffectHammerTTR().getHeight()) / mManagerResourcePlay.getmEffectHammerTTR().getWidth();
        Point mPoint = (Point) mItem.getUserData();
        final float pX = Config.PHITEM * mPoint.y;
        // Position is relative to mRectangleEffect. It is raised by a third of the hammer height
        // so the head hits the cell from above.
        final float pY = Config.PWITEM * mPoint.x - pH / 3;
        final AnimatedSprite mAnimatedSpriteA = new AnimatedSprite(pX, pY, pW, pH, mManagerResourcePlay.getmEffectHammerTTR(), mVertexBufferObjectManager);
        // 60 ms per frame, with loop count 3.
        mAnimatedSpriteA.animate(60, 3, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                // The piece starts shrinking to nothing over 0.54 s as soon as the hammer
                // animation begins.
                float duration = 0.54f;
                ScaleModifier mScaleModifier = new ScaleModifier(duration, 1, 0);
                mItem.registerEntityModifier(mScaleModifier);
            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                // A strike sound plays at the end of each loop.
                mPlayGame.mManagerSound.hammer_Play();
            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                // Adds the board origin and half a cell back, so stars appear at the centre of the
                // cell in board coordinates.
                int pXX = (int) Config.XStart + (int) pX + (int) Config.PWITEM / 2;
                int pYY = (int) Config.YStart + (int) pY + (int) Config.PHITEM / 2;
                mPlayGame.mManagerEffects.addStar(pXX, pYY, null);
            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

                // The piece is removed and scored only after every hammer loop has finished.
                if (mItem != null) {
                    mMainGame.removeEntity(mItem);
                    mPlayGame.addScore(Config.SCORE_DELETE_FOR_1_ITEM * (countCombo + 1));
                }

                // The hammer shrinks from 0.6 to 0 over 0.1 s and is then removed from the scene.
                ScaleModifier mScaleModifier = new ScaleModifier(0.1f, 0.6f, 0) {
                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        mMainGame.removeEntity(mAnimatedSpriteA);
                    }
                };
                mAnimatedSpriteA.registerEntityModifier(mScaleModifier);
            }
        });
        mAnimatedSpriteA.setScale(0);
        mRectangleEffect.attachChild(mAnimatedSpriteA);
        // The hammer pops in from scale 0 to 0.6 over 0.1 s while its frames start.
        ScaleModifier mScaleModifier = new ScaleModifier(0.1f, 0, 0.6f);
        mAnimatedSpriteA.registerEntityModifier(mScaleModifier);
    }

    /**
     * Queues the piece at (i, j) for the bomb and empties that cell. An empty cell adds nothing.
     */
    void checkDeleteBoom(int i, int j) {
        if (matrixItem[i][j] != null) {
            listEatBoom.add(matrixItem[i][j]);
            matrixItem[i][j] = null;
        }
    }


    /**
     * Every 0.1 s one random queued piece is animated out and a blast is drawn on its own cell.
     * Touch stays blocked until the queue is empty.
     */
    public void animationDeleteItemByBoom() {
        if (mTimerHandler != null) {
            mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
        }
        ManagerItemNext.isTouchItem = false;
        // The bomb uses a faster tick than the hammer's 0.3 s.
        mTimerHandler = new TimerHandler(0.1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (listEatBoom.size() > 0) {
                    int index = UtilLib.getInstance().getRandomIndex(0, listEatBoom.size() - 1);
                    Item mItem = listEatBoom.get(index);
                    listEatBoom.remove(index);
                    animationDeleteItem(mItem);
                    // The cell comes from the piece's own user data, because the grid entry was
                    // already cleared.
                    Point mPoint = (Point) mItem.getUserData();
                    boom(mPoint.x, mPoint.y);
                } else {
                    listEatBoom.clear();
                    mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
                    ManagerItemNext.isTouchItem = true;
                }
            }
        });
        mPlayGame.mainScene.registerUpdateHandler(mTimerHandler);
    }

    /**
     * Clears the 3x3 block around the tapped cell, clipped at the board edges. A corner tap covers
     * only four cells.
     */
    public void useBoom(Point mPoint) {
        listEatBoom.clear();
        checkDeleteBoom(mPoint.x, mPoint.y);
        int i = mPoint.x;
        int j = mPoint.y;
        // Each neighbour is guarded against leaving the grid. The -1 checks allow index 0, and the
        // < TOTAL checks stop before the last index plus one.
        if (i - 1 > -1 && j - 1 > -1) {
            checkDeleteBoom(i - 1, j - 1);
        }
        if (i - 1 > -1) {
            checkDeleteBoom(i - 1, j);
        }
        if (i - 1 > -1 && j + 1 < Config.TOTAL_COLUM) {
            checkDeleteBoom(i - 1, j + 1);
        }

        if (j - 1 > -1) {
            checkDeleteBoom(i, j - 1);
        }
        if (j + 1 < Config.TOTAL_COLUM) {
            checkDeleteBoom(i, j + 1);
        }

        if (i + 1 < Config.TOTAL_ROW && j - 1 > -1) {
            checkDeleteBoom(i + 1, j - 1);
        }

        if (i + 1 < Config.TOTAL_ROW) {
            checkDeleteBoom(i + 1, j);
        }
        if (i + 1 < Config.TOTAL_ROW && j + 1 < Config.TOTAL_COLUM) {
            checkDeleteBoom(i + 1, j + 1);
        }
        // If the whole block was empty, only one blast plays at the tapped cell. Otherwise each
        // removed piece gets its own blast through the timed sequence.
        if (listEatBoom.size() == 0) {
            boom(i, j);
        } else {
            animationDeleteItemByBoom();
        }
    }

    /**
     * Shows a one-cell blast at (i, j) plus a board effect and sound. Frames advance every 50 ms,
     * and the sprite is removed when its frames end.
     */
    void boom(int i, int j) {
        float pW = Config.PWITEM;
        float pH = Config.PHITEM;

        // Effect-layer coordinates, with no board origin added.
        float pX = Config.PHITEM * j;
        float pY = Config.PWITEM * i;
        AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, pW, pH, mManagerResourcePlay.getmEffectBomTTR(), mVertexBufferObjectManager);
        mAnimatedSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                mMainGame.removeEntity(pAnimatedSprite);
            }
        });

        // Scales from 1.3 up to 3 over 0.96 s, then down to 0 over another 0.96 s.
        mAnimatedSprite.setScale(1.3f);
        float duration = 0.96f;
        ScaleModifier mScaleModifier1 = new ScaleModifier(duration, 1.3f, 3);
        ScaleModifier mScaleModifier2 = new ScaleModifier(duration, 3, 0);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mScaleModifier1, mScaleModifier2);

        mAnimatedSprite.registerEntityModifier(mSequenceEntityModifier);
        mRectangleEffect.attachChild(mAnimatedSprite);
        // The same variables are reused to switch to board coordinates for the ManagerEffects
        // call.
        pX = Config.XStart + Config.PWITEM * j;
        pY = Config.YStart + Config.PHITEM * i;


        mPlayGame.mManagerEffects.animationBui2((int) (pX), (int) (pY));
        mPlayGame.mManagerSound.bom_Play();
    }


    /**
     * Clears the tapped cell's whole row and whole column, with a board effect on every cell of
     * both lines, and then draws one beam along each line.
     */
    public void useThunder(Point mPoint) {

        for (int j = 0; j < Config.TOTAL_COLUM; j++) {
            float pX = Config.XStart + Config.PWITEM * j;
            float pY = Config.YStart + Config.PHITEM * mPoint.x;
            mPlayGame.mManagerEffects.animationBui((int) (pX), (int) (pY));
            // The crossing cell is emptied here, so the column pass finds it null and does not
            // animate it twice.
            if (matrixItem[mPoint.x][j] != null) {

                animationDeleteItem(matrixItem[mPoint.x][j]);
                matrixItem[mPoint.x][j] = null;
            }
        }

        // Each cell of the column gets its own effect call, so the crossing cell gets a second
        // one.
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            float pX = Config.XStart + Config.PWITEM * mPoint.y;
            float pY = Config.YStart + Config.PHITEM * i;
            mPlayGame.mManagerEffects.animationBui((int) (pX), (int) (pY));
            if (matrixItem[i][mPoint.y] != null) {

                animationDeleteItem(matrixItem[i][mPoint.y]);
                matrixItem[i][mPoint.y] = null;
            }
        }
        // Passes the row index to thunderVertical and the column index to thunderHorizontal.
        thunderVertical(mPoint.x);
        thunderHorizontal(mPoint.y);

        mPlayGame.mManagerSound.thunder_Play();
    }

    /**
     * Draws a strip as wide as the effect layer and one cell high at row i. It plays 2 loops at 25
     * ms per frame and removes itself afterwards.
     */
    public void thunderVertical(int i) {
        float pW = mRectangleEffect.getWidth();
        float pH = Config.PHITEM;
        float pX = 0;
        float pY = Config.PHITEM * i;

        AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, pW, pH, mManagerResourcePlay.getmEffectThunderVTTR(), mVertexBufferObjectManager);
        mAnimatedSprite.animate(25, 2, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                mMainGame.removeEntity(pAnimatedSprite);
            }
        });
        mRectangleEffect.attachChild(mAnimatedSprite);
    }

    /**
     * Draws a strip one cell wide and as high as the effect layer at column j. It has the same
     * timing and self-removal as thunderVertical.
     */
    public void thunderHorizontal(int j) {
        float pW = Config.PWITEM;
        float pH = mRectangleEffect.getHeight();
        float pX = Config.PHITEM * j;
        float pY = 0;

        AnimatedSprite mAnimatedSprite = new AnimatedSprite(pX, pY, pW, pH, mManagerResourcePlay.getmEffectThunderHTTR(), mVertexBufferObjectManager);
        mAnimatedSprite.animate(25, 2, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                mMainGame.removeEntity(pAnimatedSprite);
            }
        });
        mRectangleEffect.attachChild(mAnimatedSprite);
    }


    /**
     * Tells whether the dragged shape would fit if the grabbed cell landed under the touch point.
     * Every 1 cell in the shape's matrix must fall inside the board on an empty cell. It returns
     * false as soon as any cell fails.
     */
    public boolean checkIsMoveItemToMatrix(Sprite mSprite, float pXCenter, float pYCenter, ManagerItemNext.RectangleItem mRectangleItem) {
        Point mPoint = getPointStart(pXCenter, pYCenter);
        if (mPoint == null) {
            return false;
        }
        int i = mPoint.x;
        int j = mPoint.y;


        Point pSP = (Point) mSprite.getUserData();
        int ISP = pSP.x;
        int JSP = pSP.y;

        int[][] matrixRectangleItem = (int[][]) mRectangleItem.getUserData();
        // The shape matrix uses the DefineItem size. A cell marked 1 is occupied by the shape.
        for (int k = 0; k < DefineItem.TOTAL_ROW; k++) {
            for (int l = 0; l < DefineItem.TOTAL_COLUM; l++) {

                if (matrixRectangleItem[k][l] == 1) {

                    // Shifts each shape cell by its offset from the grabbed cell. For example, if
                    // the shape is grabbed at its cell (1,0) and dropped on board cell (4,4),
                    // shape cell (0,0) lands on (3,4) and shape cell (1,1) on (4,5).
                    int tmpI = ISP - k;
                    int tmpJ = JSP - l;
                    int INEW = i - tmpI;
                    int JNEW = j - tmpJ;
                    // The row and column are checked before the grid is read, which keeps the grid
                    // index in range.
                    if (INEW < 0 || INEW >= Config.TOTAL_ROW) {
                        return false;
                    }

                    if (JNEW < 0 || JNEW >= Config.TOTAL_COLUM) {
                        return false;
                    }


                    // An occupied target cell blocks the whole drop.
                    if (matrixItem[INEW][JNEW] != null) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Drag preview. It lights the target cells at alpha 0.3 when the shape fits and clears any
     * highlight when it does not. Targets are collected in row-major order of the shape's 1 cells.
     */
    public void showSquareFollowBrick(Item mItem, float pXCenter, float pYCenter, ManagerItemNext.RectangleItem mRectangleItem) {
        Point mPoint = getPointStart(pXCenter, pYCenter);
        if (mPoint == null) {
            return;
        }
        int i = mPoint.x;
        int j = mPoint.y;

        Point pSP = (Point) mItem.getUserData();
        int ISP = pSP.x;
        int JSP = pSP.y;

        int[][] matrixRectangleItem = (int[][]) mRectangleItem.getUserData();
        ArrayList<Point> listPositionAttach = new ArrayList<Point>();
        for (int k = 0; k < DefineItem.TOTAL_ROW; k++) {
            for (int l = 0; l < DefineItem.TOTAL_COLUM; l++) {
                if (matrixRectangleItem[k][l] == 1) {
                    int tmpI = ISP - k;
                    int tmpJ = JSP - l;
                    int INEW = i - tmpI;
                    int JNEW = j - tmpJ;
                    if (INEW < 0 || INEW >= Config.TOTAL_ROW) {
                        clearListRectangle();
                        return;
                    }

                    if (JNEW < 0 || JNEW >= Config.TOTAL_COLUM) {
                        clearListRectangle();
                        return;
                    }


                    if (matrixItem[INEW][JNEW] != null) {
                        clearListRectangle();
                        return;
                    }

                    listPositionAttach.add(new Point(INEW, JNEW));
                }
            }
        }

        // The previous preview is hidden before the new one is lit, so only one set of cells
        // shows.
        clearListRectangle();

        // Relies on the shape having one child per 1 cell in its matrix.
        for (int k = 0; k < mRectangleItem.getChildCount(); k++) {
            Point mPointCurent = listPositionAttach.get(k);
            mRectangleBGMatrixItem[mPointCurent.x][mPointCurent.y].setAlpha(0.3f);
            listRectangle.add(mRectangleBGMatrixItem[mPointCurent.x][mPointCurent.y]);
        }
    }

    /**
     * Hides only the cells lit earlier, then forgets them. It is safe to call when nothing is lit.
     */
    public void clearListRectangle() {
        for (int k = 0; k < listRectangle.size(); k++) {
            listRectangle.get(k).setAlpha(0f);
        }
        listRectangle.clear();
    }


    /**
     * Commits a drop. It runs the same fit test as the preview; mClose fires if the shape does not
     * fit or lands off the board. On success the shape's pieces move into the grid and checkEat
     * takes over, with mCloseComplete passed on.
     */
    public void swapItem(Item mItem, float pXCenter, float pYCenter, ManagerItemNext.RectangleItem mRectangleItem, IClose mClose, final IClose mCloseComplete) {
        // The preview is removed first, whether or not the drop succeeds.
        clearListRectangle();

        Point mPoint = getPointStart(pXCenter, pYCenter);
        if (mPoint == null) {
            mClose.onClose();
            return;
        }

        int i = mPoint.x;
        int j = mPoint.y;

        Point pSP = (Point) mItem.getUserData();
        int ISP = pSP.x;
        int JSP = pSP.y;

        int[][] matrixRectangleItem = (int[][]) mRectangleItem.getUserData();
        ArrayList<Point> listPositionAttach = new ArrayList<Point>();
        // All target cells are validated before anything is moved, so a failed drop leaves both
        // the grid and the shape unchanged.
        for (int k = 0; k < DefineItem.TOTAL_ROW; k++) {
            for (int l = 0; l < DefineItem.TOTAL_COLUM; l++) {
                if (matrixRectangleItem[k][l] == 1) {
                    int tmpI = ISP - k;
                    int tmpJ = JSP - l;
                    int INEW = i - tmpI;
                    int JNEW = j - tmpJ;
                    if (INEW < 0 || INEW >= Config.TOTAL_ROW) {
                        mClose.onClose();
                        return;
                    }

                    if (JNEW < 0 || JNEW >= Config.TOTAL_COLUM) {
                        mClose.onClose();
                        return;
                    }

                    if (matrixItem[INEW][JNEW] != null) {
                        mClose.onClose();
                        return;
                    }

                    listPositionAttach.add(new Point(INEW, JNEW));
                }
            }
        }
        mPlayGame.mManagerSound.swapItem_Play();

        // Child 0 is paired with the first target each round. Detaching it shifts the next child
        // to index 0, which matches children to targets in the row-major order of the 1 cells.
        while (mRectangleItem.getChildCount() > 0) {
            Item mItem2 = (Item) mRectangleItem.getChildByIndex(0);
            // The piece's user data changes from its cell in the shape to its cell on the board.
            // Placement, hammer, bomb and line clears all read the board cell afterwards.
            mItem2.setUserData(null);
            Point mPointBoard = listPositionAttach.get(0);
            listPositionAttach.remove(0);
            matrixItem[mPointBoard.x][mPointBoard.y] = mItem2;
            matrixItem[mPointBoard.x][mPointBoard.y].setUserData(mPointBoard);

            mItem2.detachSelf();
            mPlayGame.mRectanglePlay.attachChild(mItem2);
            // Point.x is the row, so it drives y. Point.y is the column, so it drives x.
            float pYY = mPointBoard.x * Config.PWITEM + Config.YStart;
            float pXX = mPointBoard.y * Config.PHITEM + Config.XStart;
            mItem2.setPosition(pXX, pYY);
            mPlayGame.mManagerEffects.animationBui((int) (pXX + Config.PWITEM / 2), (int) (pYY + Config.PHITEM / 2));
            mPlayGame.addScore(Config.SCORE_FOR_1_ITEM);
        }
        // Every placed piece has scored SCORE_FOR_1_ITEM by now. Line clearing and the completion
        // callback follow.
        checkEat(mCloseComplete);
    }

    public void resetMatrix() {
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {

            }
        }
    }


    /**
     * Collects every completely filled row and column, each cell once. A row or column with any
     * empty cell contributes nothing.
     */
    public void checkEat(IClose mCloseComplete) {

        // For example, a full row 2 and a full column 5 give TOTAL_ROW + TOTAL_COLUM - 1 pieces,
        // because cell (2,5) is counted once.
        ArrayList<Item> listAllEated = new ArrayList<Item>();
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            ArrayList<Item> listRowEatedTMP = new ArrayList<Item>();
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                if (matrixItem[i][j] != null) {
                    listRowEatedTMP.add(matrixItem[i][j]);
                } else {
                    // The first empty cell discards what was gathered for this row and stops
                    // scanning it.
                    listRowEatedTMP.clear();
                    break;
                }
            }

            // Copies the full row's pieces into the combined list.
            while (listRowEatedTMP.size() > 0) {
                Item mSprite = listRowEatedTMP.get(0);
                listRowEatedTMP.remove(0);
                listAllEated.add(mSprite);
            }
        }


        for (int j = 0; j < Config.TOTAL_COLUM; j++) {
            ArrayList<Item> listColumEatedTMP = new ArrayList<Item>();
            for (int i = 0; i < Config.TOTAL_ROW; i++) {
                if (matrixItem[i][j] != null) {
                    listColumEatedTMP.add(matrixItem[i][j]);
                } else {
                    listColumEatedTMP.clear();
                    break;
                }
            }

            while (listColumEatedTMP.size() > 0) {
                Item mSprite = listColumEatedTMP.get(0);
                listColumEatedTMP.remove(0);
                // A cell where a full row crosses this column is already queued
                if (!listAllEated.contains(mSprite)) {
                    listAllEated.add(mSprite);
                }
            }
        }

        // A clear raises the combo, picks a praise banner by size, starts the timed removal, and
        // shows the combo text from the second consecutive clear on. mCloseComplete then fires
        // only when the removal queue is empty.
        if (listAllEated.size() > 0) {

            // The combo goes up before the removals and banners are set up, so their scores
            // already use the new value when they are added.
            countCombo++;
            checkEffectTXT(listAllEated.size());
            timerHanderDelete(listAllEated, mCloseComplete);
            if (countCombo >= 2) {
                showTextCombo(countCombo);
            }
        } else {
            // With nothing cleared, completion fires at once, the streak ends, and the combo text
            // moves off screen.
            mCloseComplete.onClose();
            countCombo = 0;
            if (mTextCombo != null)
                mTextCombo.setX(-10000);
        }
    }

    /**
     * Removes one piece per 0.03 s tick from the front of listEAT, emptying its grid cell, then
     * flying a copy toward the score area and animating it out. The list passed in is emptied as
     * it is used.
     */
    public void timerHanderDelete(final ArrayList<Item> listEAT, final IClose mCloseComplete) {
        if (mTimerHandler != null) {
            mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
        }
        ManagerItemNext.isTouchItem = false;
        // The sound index lives in the callback, so each clear starts from the first brick-star
        // sound.
        mTimerHandler = new TimerHandler(0.03f, true, new ITimerCallback() {
            int indexSoundBrickStar = 0;
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (listEAT.size() > 0) {
                    Sprite mSprite = listEAT.get(0);
                    listEAT.remove(0);
                    // The grid cell is emptied only as its piece is taken off the queue. Until the
                    // last tick, the grid still holds the pieces that are waiting.
                    Point mPoint = (Point) mSprite.getUserData();
                    matrixItem[mPoint.x][mPoint.y] = null;

                    mPlayGame.mManagerEffects.addStar(mSprite.getX() + mSprite.getWidth() / 2, mSprite.getY() + mSprite.getHeight() / 2, new IClose() {
                        @Override
                        public void onClose() {
                        }
                    });

                    // Effect from the piece's centre toward the score position held by PlayGame.
                    mPlayGame.mManagerEffects.addEffects(mSprite.getX() + mSprite.getWidth() / 2, mSprite.getY() + mSprite.getHeight() / 2, mPlayGame.pX_Center_Score - mSprite.getWidth() / 2, mPlayGame.pY_Start_Info - mSprite.getHeight() / 3);
                    animationDeleteItem(mSprite);
                    mPlayGame.mManagerSound.brickStar_Play(indexSoundBrickStar);
                    indexSoundBrickStar++;
                    // wrap around after the last brick-star sound
                    if (indexSoundBrickStar >= mPlayGame.mManagerSound.TOTAL_BRICKSTAR) {
                        indexSoundBrickStar = 0;
                    }
                } else {
                    // Completion runs once the queue is empty, and touch is enabled again
                    // afterwards.
                    mCloseComplete.onClose();
                    listEAT.clear();
                    mPlayGame.mainScene.unregisterUpdateHandler(mTimerHandler);
                    ManagerItemNext.isTouchItem = true;
                }

            }
        });


        mPlayGame.mainScene.registerUpdateHandler(mTimerHandler);
    }

    /**
     * Picks at most one banner by pieces cleared: 40 or more gives Excellent, 30 to 39 Perfect, 20
     * to 29 Good. For example, 25 pieces give Good and 19 give none.
     */
    public void checkEffectTXT(int totalItemDelete) {
        if (totalItemDelete >= 40) {
            addTextEcellent();
        } else if (totalItemDelete >= 30) {
            addTextPerfect();
        } else if (totalItemDelete >= 20) {
            addTextGood();
        }
    }

    /**
     * Removes a sprite by shrinking it from its current scale to 0 while turning once over 0.1 s.
     * It then detaches it and adds its score.
     */
    public void animationDeleteItem(final Sprite mSprite) {
        float duration = 0.1f;
        ScaleModifier mScaleModifier = new ScaleModifier(duration, mSprite.getScaleX(), 0);
        RotationModifier mRotationModifier = new RotationModifier(duration, 0, 360);

        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mRotationModifier) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.removeEntity(mSprite);
                // countCombo is read when the animation ends, not when the removal was queued.
                mPlayGame.addScore(Config.SCORE_DELETE_FOR_1_ITEM * (countCombo + 1));
            }
        };
        mSprite.registerEntityModifier(mParallelEntityModifier);
    }


    /**
     * Centres the Excellent banner in the effect layer, starts it invisible, and animates it. Its
     * bonus is SCORE_WONDERFUL times the combo multiplier.
     */
    public void addTextEcellent() {
        float pX = mRectangleEffect.getWidth() / 2 - mManagerResourcePlay.getmTextExcellent().getWidth() / 2;
        float pY = mRectangleEffect.getHeight() / 2 - mManagerResourcePlay.getmTextExcellent().getHeight() / 2;
        Sprite mSprite = new Sprite(pX, pY, mManagerResourcePlay.getmTextExcellent(), mVertexBufferObjectManager);
        mSprite.setScale(0);
        mSprite.setAlpha(0);
        mRectangleEffect.attachChild(mSprite);
        animationShowText(pX, pY, mSprite, Config.SCORE_WONDERFUL * (countCombo + 1));
    }

    public void addTextGood() {
        float pX = mRectangleEffect.getWidth() / 2 - mManagerResourcePlay.getmTextGood().getWidth() / 2;
        float pY = mRectangleEffect.getHeight() / 2 - mManagerResourcePlay.getmTextGood().getHeight() / 2;
        Sprite mSprite = new Sprite(pX, pY, mManagerResourcePlay.getmTextGood(), mVertexBufferObjectManager);
        mSprite.setScale(0);
        mSprite.setAlpha(0);
        mRectangleEffect.attachChild(mSprite);
        animationShowText(pX, pY, mSprite, Config.SCORE_GOOD * (countCombo + 1));
    }

    public void addTextPerfect() {
        float pX = mRectangleEffect.getWidth() / 2 - mManagerResourcePlay.getmTextPerfect().getWidth() / 2;
        float pY = mRectangleEffect.getHeight() / 2 - mManagerResourcePlay.getmTextPerfect().getHeight() / 2;
        Sprite mSprite = new Sprite(pX, pY, mManagerResourcePlay.getmTextPerfect(), mVertexBufferObjectManager);
        mSprite.setScale(0);
        mSprite.setAlpha(0);
        mRectangleEffect.attachChild(mSprite);
        animationShowText(pX, pY, mSprite, Config.SCORE_PEFECT * (countCombo + 1));
    }

    /**
     * Shows the blinking "Combo X n" text centred horizontally at the top area of the effect
     * layer.
     */
    public void showTextCombo(int combo) {
        // Created once. Its y comes from the text height at creation, and the endless loop fades
        // it from 1 to 0 and back to 1 every second.
        if (mTextCombo == null) {
            mTextCombo = new Text(-1000, -1000, mPlayGame.mManagerFonts.getMessageFont(), "Combo X " + combo, 10, mVertexBufferObjectManager);
            // y is set only here. Later calls change only the text and the x centring.
            float pY = -mTextCombo.getHeight() / 3 * 4 + 35;
            mTextCombo.setY(pY);
            mRectangleEffect.attachChild(mTextCombo);
            AlphaModifier mAlphaModifier1 = new AlphaModifier(0.5f, 1, 0);
            AlphaModifier mAlphaModifier2 = new AlphaModifier(0.5f, 0, 1);

            SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(mAlphaModifier1, mAlphaModifier2);
            LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(sequenceEntityModifier);
            mTextCombo.registerEntityModifier(mLoopEntityModifier);
        }
        // Centring needs the width of the new text, so x is set after setText.
        mTextCombo.setText("Combo X " + combo);
        float pX = mRectangleEffect.getWidth() / 2 - mTextCombo.getWidth() / 2;
        mTextCombo.setX(pX);

    }

    /**
     * Plays a banner in two phases. First it fades in and scales from 0 to 1 over 0.3 s, with a
     * sound at the end. Then over 1.2 s it rises 250 px, fades out and grows to 1.4. The bonus
     * score is added only when the rise ends and the banner is removed.
     */
    public void animationShowText(float pX, final float pY, final RectangularShape mSprite, final int score) {
        AlphaModifier mAlphaModifierShow = new AlphaModifier(0.3f, 0, 1) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.mManagerSound.txt_play();
            }
        };
        ScaleModifier mScaleModifierShow = new ScaleModifier(0.3f, 0, 1);
        ParallelEntityModifier mParallelEntityModifierShow = new ParallelEntityModifier(mAlphaModifierShow, mScaleModifierShow);

        MoveYModifier moveYModifierHide = new MoveYModifier(1.2f, pY, pY - 250) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                mPlayGame.removeEntity(mSprite);
                mPlayGame.addScore(score);
            }
        };
        AlphaModifier mAlphaModifierHide = new AlphaModifier(1.2f, 1, 0);
        ScaleModifier mScaleModifierHide = new ScaleModifier(1.2f, 1, 1.4f);
        ParallelEntityModifier mParallelEntityModifierHide = new ParallelEntityModifier(mAlphaModifierHide, moveYModifierHide, mScaleModifierHide);

        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mParallelEntityModifierShow, mParallelEntityModifierHide);
        mSprite.registerEntityModifier(mSequenceEntityModifier);

    }

    /**
     * Shrinks every piece still in the grid to nothing over 0.3 s. Grid references stay in place.
     */
    public void animationHideAllItem() {
        for (int i = 0; i < Config.TOTAL_ROW; i++) {
            for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                if (matrixItem[i][j] != null) {
                    // Drops any modifier already running on the piece, so only this shrink
                    // applies.
                    matrixItem[i][j].clearEntityModifiers();
                    ScaleModifier mScaleModifier = new ScaleModifier(0.3f, 1, 0);
                    matrixItem[i][j].registerEntityModifier(mScaleModifier);
                }
            }
        }
    }

    public ManagerResourcePlay getmManagerResourcePlay() {
        return mManagerResourcePlay;
    }

    /**
     * Must be called before addMatrixRectangle, hammer, boom, the thunder strips and the banners,
     * all of which read this field.
     */
    public void setmManagerResourcePlay(ManagerResourcePlay mManagerResourcePlay) {
        this.mManagerResourcePlay = mManagerResourcePlay;
    }
}

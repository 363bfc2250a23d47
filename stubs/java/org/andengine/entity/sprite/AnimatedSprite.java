// Stand-in for AndEngine's AnimatedSprite: no GL here; shows one tile at a time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate() steps through the tiles as the engine's time passes, for a number of rounds or
 * endlessly, and tells its listener.
 */
public class AnimatedSprite extends Sprite {
    private static final int LOOP_CONTINUOUS = -1;

    private final int mTileCount;
    private int mCurrentTileIndex;

    private boolean mAnimationRunning;
    private boolean mAnimationStarted;
    private long mFrameDuration;
    private int mLoopCount;
    private IAnimationListener mAnimationListener;
    private float mAnimationMilliseconds;
    private long mFramesShown;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion,
                pVertexBufferObjectManager);
    }

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
        mTileCount = pTiledTextureRegion.getTileCount();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    // Plays the tiles once, or endlessly.
    public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
        animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 1, pAnimationListener);
    }

    // Plays the tiles pLoopCount times.
    public void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
        mFrameDuration = pFrameDurationEach;
        mLoopCount = pLoopCount;
        mAnimationListener = pAnimationListener;
        mAnimationMilliseconds = 0;
        mFramesShown = 0;
        mCurrentTileIndex = 0;
        mAnimationStarted = false;
        mAnimationRunning = true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            onAnimationUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    private void onAnimationUpdate(float pSecondsElapsed) {
        if (!mAnimationStarted) {
            mAnimationStarted = true;
            // Every listener call here runs without a null check, so a null listener throws;
            // AndEngine's AnimatedSprite skips its listener calls when the listener is null.
            mAnimationListener.onAnimationStarted(this, mLoopCount);
        }
        mAnimationMilliseconds += pSecondsElapsed * 1000;
        long framesPassed = (long) (mAnimationMilliseconds / mFrameDuration);
        while (mAnimationRunning && mFramesShown < framesPassed) {
            mFramesShown++;
            if (mFramesShown % mTileCount == 0) {
                int loopsDone = (int) (mFramesShown / mTileCount);
                mAnimationListener.onAnimationLoopFinished(this,
                        mLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : mLoopCount - loopsDone, mLoopCount);
                if (mLoopCount != LOOP_CONTINUOUS && loopsDone >= mLoopCount) {
                    mAnimationRunning = false;
                    mAnimationListener.onAnimationFinished(this);
                    return;
                }
            }
            int oldTileIndex = mCurrentTileIndex;
            mCurrentTileIndex = (int) (mFramesShown % mTileCount);
            mAnimationListener.onAnimationFrameChanged(this, oldTileIndex, mCurrentTileIndex);
        }
    }

    public interface IAnimationListener {
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                int pInitialLoopCount);

        public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}

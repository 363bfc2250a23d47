// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier, counted or endlessly.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Time left over at the end of a round goes to the next round.
 */
public class LoopEntityModifier extends EntityModifier {
    private static final int LOOP_CONTINUOUS = -1;

    private final EntityModifier mModifier;
    private final int mLoopCount;
    private int mLoopsDone;

    public LoopEntityModifier(EntityModifier pModifier) {
        this(pModifier, LOOP_CONTINUOUS);
    }

    public LoopEntityModifier(EntityModifier pModifier, int pLoopCount) {
        mModifier = pModifier;
        mLoopCount = pLoopCount;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float secondsLeft = pSecondsElapsed;
        while (!mFinished) {
            float secondsUsed = mModifier.onUpdate(secondsLeft, pItem);
            secondsLeft -= secondsUsed;
            if (!mModifier.isFinished()) {
                break;
            }
            mLoopsDone++;
            if (mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount) {
                mFinished = true;
                onModifierFinished(pItem);
            } else {
                mModifier.reset();
                // A round that takes no time would loop for ever.
                if (secondsLeft <= 0 || secondsUsed <= 0) {
                    break;
                }
            }
        }
        return pSecondsElapsed - secondsLeft;
    }

    @Override
    public void reset() {
        mModifier.reset();
        mLoopsDone = 0;
        mFinished = false;
    }
}

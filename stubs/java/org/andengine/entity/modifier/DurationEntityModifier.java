// Stand-in for AndEngine's DurationEntityModifier: a modifier that runs for a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * onManagedUpdate sets the value for the time reached, through the ease function if one is given.
 */
public abstract class DurationEntityModifier extends EntityModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected DurationEntityModifier(float pDuration, IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction;
    }

    /**
     * This stub has no modifier listeners and no start callback; AndEngine's version tells its
     * registered listeners when it starts and finishes.
     */
    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        float secondsLeft = mDuration - mSecondsElapsed;
        float secondsUsed;
        if (pSecondsElapsed >= secondsLeft) {
            secondsUsed = secondsLeft;
            mSecondsElapsed = mDuration;
        } else {
            secondsUsed = pSecondsElapsed;
            mSecondsElapsed += pSecondsElapsed;
        }
        onManagedUpdate(secondsUsed, pItem);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return secondsUsed;
    }

    protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
        float percentage;
        if (mDuration <= 0) {
            percentage = 1;
        } else if (mEaseFunction == null) {
            percentage = mSecondsElapsed / mDuration;
        } else {
            percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        }
        onSetValue(pItem, percentage);
    }

    protected abstract void onSetValue(IEntity pItem, float pPercentage);

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFinished = false;
    }
}

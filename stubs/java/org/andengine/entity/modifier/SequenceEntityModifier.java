// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Time left over when one ends goes to the next.
 */
public class SequenceEntityModifier extends EntityModifier {
    private final EntityModifier[] mModifiers;
    private int mCurrentIndex;

    /**
     * An empty array is accepted here and fails at the first update; AndEngine's constructor
     * throws IllegalArgumentException for it.
     */
    public SequenceEntityModifier(EntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float secondsLeft = pSecondsElapsed;
        while (!mFinished) {
            EntityModifier modifier = mModifiers[mCurrentIndex];
            secondsLeft -= modifier.onUpdate(secondsLeft, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            mCurrentIndex++;
            if (mCurrentIndex == mModifiers.length) {
                mFinished = true;
                onModifierFinished(pItem);
            } else if (secondsLeft <= 0) {
                break;
            }
        }
        return pSecondsElapsed - secondsLeft;
    }

    @Override
    public void reset() {
        for (EntityModifier modifier : mModifiers) {
            modifier.reset();
        }
        mCurrentIndex = 0;
        mFinished = false;
    }
}

// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * It is done when all of them are (never, if one of them loops endlessly).
 */
public class ParallelEntityModifier extends EntityModifier {
    private final EntityModifier[] mModifiers;

    public ParallelEntityModifier(EntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        float secondsUsed = 0;
        boolean allFinished = true;
        for (EntityModifier modifier : mModifiers) {
            secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        if (allFinished) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return secondsUsed;
    }

    @Override
    public void reset() {
        for (EntityModifier modifier : mModifiers) {
            modifier.reset();
        }
        mFinished = false;
    }
}

// Stand-in for AndEngine's EntityModifier: changes an entity over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Each modifier calls its own onModifierFinished once when it is done (once per round inside a
 * loop); the entity then drops it.
 */
public abstract class EntityModifier {
    protected boolean mFinished;

    // Advances by up to pSecondsElapsed and returns the seconds used.
    public abstract float onUpdate(float pSecondsElapsed, IEntity pItem);

    public abstract void reset();

    public boolean isFinished() {
        return mFinished;
    }

    /**
     * Empty here; AndEngine tells the modifier's listeners.
     */
    protected void onModifierFinished(IEntity pItem) {
    }
}

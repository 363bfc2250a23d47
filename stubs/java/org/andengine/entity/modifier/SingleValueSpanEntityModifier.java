// Stand-in for AndEngine's SingleValueSpanEntityModifier: takes one value of the entity from one number to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    protected SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue,
            IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        onSetValue(pItem, pPercentage, mFromValue + (mToValue - mFromValue) * pPercentage);
    }

    protected abstract void onSetValue(IEntity pItem, float pPercentage, float pValue);
}

// Stand-in for AndEngine's SkewXModifier: takes the entity's x skew from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SkewXModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    public SkewXModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, null);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setSkewX(mFromValue + (mToValue - mFromValue) * pPercentage);
    }
}

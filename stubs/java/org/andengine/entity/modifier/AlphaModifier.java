// Stand-in for AndEngine's AlphaModifier: takes the entity's alpha from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    public AlphaModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, null);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setAlpha(mFromValue + (mToValue - mFromValue) * pPercentage);
    }
}

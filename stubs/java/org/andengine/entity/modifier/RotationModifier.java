// Stand-in for AndEngine's RotationModifier: takes the entity's rotation from one angle to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    public RotationModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, null);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setRotation(mFromValue + (mToValue - mFromValue) * pPercentage);
    }
}

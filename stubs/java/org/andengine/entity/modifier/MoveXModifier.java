// Stand-in for AndEngine's MoveXModifier: takes the entity's x from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    public MoveXModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, null);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setX(mFromValue + (mToValue - mFromValue) * pPercentage);
    }
}

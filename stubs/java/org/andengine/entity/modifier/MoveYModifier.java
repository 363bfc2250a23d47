// Stand-in for AndEngine's MoveYModifier: takes the entity's y from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends DurationEntityModifier {
    private final float mFromValue;
    private final float mToValue;

    public MoveYModifier(float pDuration, float pFromValue, float pToValue) {
        this(pDuration, pFromValue, pToValue, null);
    }

    public MoveYModifier(float pDuration, float pFromValue, float pToValue, IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setY(mFromValue + (mToValue - mFromValue) * pPercentage);
    }
}

// Stand-in for AndEngine's SkewXModifier: takes the entity's x skew from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SkewXModifier extends SingleValueSpanEntityModifier {
    public SkewXModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, pFromValue, pToValue, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
        pItem.setSkewX(pValue);
    }
}

// Stand-in for AndEngine's AlphaModifier: takes the entity's alpha from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
    public AlphaModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, pFromValue, pToValue, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
        pItem.setAlpha(pValue);
    }
}

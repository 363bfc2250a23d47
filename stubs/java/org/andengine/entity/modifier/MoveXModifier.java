// Stand-in for AndEngine's MoveXModifier: takes the entity's x from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends SingleValueSpanEntityModifier {
    public MoveXModifier(float pDuration, float pFromValue, float pToValue) {
        super(pDuration, pFromValue, pToValue, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage, float pValue) {
        pItem.setX(pValue);
    }
}

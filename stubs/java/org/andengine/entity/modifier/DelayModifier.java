// Stand-in for AndEngine's DelayModifier: changes nothing; it only takes its time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(float pDuration) {
        super(pDuration, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
    }
}

// Stand-in for AndEngine's EaseBackIn: pulls back a little, then speeds to the end.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
    private static final float OVERSHOOT = 1.70158f;
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    private EaseBackIn() {
    }

    public static EaseBackIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float t = pSecondsElapsed / pDuration;
        return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
    }
}

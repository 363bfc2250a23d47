// Stand-in for AndEngine's TimerHandler: calls back once per whole interval passed.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Several times in one long update if need be; without auto reset, only once.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private double mSecondsPassed;
    private boolean mCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mCallbackTriggered) {
            return;
        }
        mSecondsPassed += pSecondsElapsed;
        // Unregistering resets the handler, which ends this loop.
        while (!mCallbackTriggered && mSecondsPassed >= mTimerSeconds) {
            mSecondsPassed -= mTimerSeconds;
            if (!mAutoReset) {
                mCallbackTriggered = true;
            }
            mTimerCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        mSecondsPassed = 0;
        mCallbackTriggered = false;
    }
}

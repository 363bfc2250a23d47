// Stand-in for AndEngine's ITimerCallback: told each time a TimerHandler's interval passes.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    public void onTimePassed(TimerHandler pTimerHandler);
}

// Stand-in for AndEngine's IUpdateHandler: something an entity runs on each update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    public void onUpdate(float pSecondsElapsed);

    public void reset();
}

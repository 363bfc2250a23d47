// Stand-in for AndEngine's IEaseFunction: maps time into a modifier's progress.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    // 0 at the start, 1 at the end; may go past either on the way.
    public float getPercentage(float pSecondsElapsed, float pDuration);
}

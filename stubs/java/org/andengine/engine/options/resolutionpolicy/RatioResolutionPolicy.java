// Stand-in for AndEngine's RatioResolutionPolicy: nothing is drawn, so it only names the ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}

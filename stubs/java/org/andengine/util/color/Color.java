// Stand-in for AndEngine's Color: the colour constants the game uses; only their alpha is kept, as
// nothing draws.
package org.andengine.util.color;

public class Color {
    public static final Color BLACK = new Color(1);
    public static final Color TRANSPARENT = new Color(0);

    private final float mAlpha;

    private Color(float pAlpha) {
        mAlpha = pAlpha;
    }

    public float getAlpha() {
        return mAlpha;
    }
}

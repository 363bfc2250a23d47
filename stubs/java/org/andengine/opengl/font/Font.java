// Stand-in for AndEngine's Font: no glyphs here; it keeps its size, which Text uses for its own.
package org.andengine.opengl.font;

public class Font {
    private final float mSize;

    Font(float pSize) {
        mSize = pSize;
    }

    /**
     * The size, not AndEngine's line height from font metrics.
     */
    public float getLineHeight() {
        return mSize;
    }

    // Nothing to upload without GL.
    public void load() {
    }
}

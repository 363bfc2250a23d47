// Stand-in for AndEngine's TextureOptions: the filtering asked for; nothing is drawn here.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}

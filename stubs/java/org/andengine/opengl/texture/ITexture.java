// Stand-in for AndEngine's ITexture: a texture of a given size that is loaded and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
    public int getWidth();

    public int getHeight();

    public void load();

    public void unload();
}

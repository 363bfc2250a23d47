// Stand-in for AndEngine's ITextureRegion: a region with its size and the asset it came from.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    public float getWidth();

    public float getHeight();

    public String getAssetPath();

    public ITextureRegion deepCopy();
}

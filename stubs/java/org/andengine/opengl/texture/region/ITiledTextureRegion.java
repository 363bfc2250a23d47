// Stand-in for AndEngine's ITiledTextureRegion: equal tiles; its width and height are a tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    public int getTileCount();
}

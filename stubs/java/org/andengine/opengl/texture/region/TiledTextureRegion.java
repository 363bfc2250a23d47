// Stand-in for AndEngine's TiledTextureRegion: keeps asset path, tile size and tile count.
package org.andengine.opengl.texture.region;

/**
 * Has no current-tile index, unlike AndEngine's; every tile reports the same size.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
    private final String mAssetPath;
    private final float mTileWidth;
    private final float mTileHeight;
    private final int mTileCount;

    public TiledTextureRegion(String pAssetPath, float pTileWidth, float pTileHeight, int pTileCount) {
        mAssetPath = pAssetPath;
        mTileWidth = pTileWidth;
        mTileHeight = pTileHeight;
        mTileCount = pTileCount;
    }

    @Override
    public float getWidth() {
        return mTileWidth;
    }

    @Override
    public float getHeight() {
        return mTileHeight;
    }

    @Override
    public String getAssetPath() {
        return mAssetPath;
    }

    @Override
    public int getTileCount() {
        return mTileCount;
    }

    @Override
    public TiledTextureRegion deepCopy() {
        return new TiledTextureRegion(mAssetPath, mTileWidth, mTileHeight, mTileCount);
    }
}

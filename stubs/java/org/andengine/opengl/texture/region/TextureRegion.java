// Stand-in for AndEngine's TextureRegion: keeps the asset path and the size; nothing is drawn.
package org.andengine.opengl.texture.region;

/**
 * Holds no texture or position, unlike AndEngine's, which holds its texture and texture
 * coordinates.
 */
public class TextureRegion implements ITextureRegion {
    private final String mAssetPath;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(String pAssetPath, float pWidth, float pHeight) {
        mAssetPath = pAssetPath;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public String getAssetPath() {
        return mAssetPath;
    }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(mAssetPath, mWidth, mHeight);
    }
}

// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions from assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;

/**
 * The asset is opened through the context's AssetManager, so a missing file fails as on a phone;
 * it is not decoded. A region spans its atlas from the given corner, and a tiled region splits its
 * atlas into columns and rows (the callers make each atlas the size of its image).
 */
public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
            String pAssetPath, int pTextureX, int pTextureY) {
        openAsset(pContext, pAssetPath);
        // AndEngine sizes the region by the decoded image, not by the atlas.
        return new TextureRegion(pAssetPath, pBitmapTextureAtlas.getWidth() - pTextureX,
                pBitmapTextureAtlas.getHeight() - pTextureY);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
            Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
        openAsset(pContext, pAssetPath);
        return new TiledTextureRegion(pAssetPath, (float) pBuildableBitmapTextureAtlas.getWidth() / pTileColumns,
                (float) pBuildableBitmapTextureAtlas.getHeight() / pTileRows, pTileColumns * pTileRows);
    }

    private static void openAsset(Context pContext, String pAssetPath) {
        try {
            pContext.getAssets().open(pAssetPath).close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not open asset " + pAssetPath, e);
        }
    }
}

// Stand-in for AndEngine's FontFactory: opens the font asset (fails if missing), reads nothing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

import java.io.IOException;

/**
 * Checks only that the asset opens and returns a Font of the given size; unlike AndEngine, the
 * texture, anti-aliasing, colour and stroke arguments are ignored.
 */
public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager,
            String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        openAsset(pAssetManager, sAssetBasePath + pAssetPath);
        return new Font(pSize);
    }

    public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager,
            String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
        openAsset(pAssetManager, sAssetBasePath + pAssetPath);
        return new Font(pSize);
    }

    private static void openAsset(AssetManager pAssetManager, String pAssetPath) {
        try {
            pAssetManager.open(pAssetPath).close();
        } catch (IOException e) {
            throw new RuntimeException("Font asset not found " + pAssetPath, e);
        }
    }
}

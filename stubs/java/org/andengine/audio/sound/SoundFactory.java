// Stand-in for AndEngine's SoundFactory: opens the asset (IOException if missing), decodes nothing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    /**
     * Takes any path; AndEngine throws unless empty or ending '/'.
     */
    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
            throws IOException {
        String assetPath = sAssetBasePath + pAssetPath;
        pContext.getAssets().open(assetPath).close();
        return new Sound(pSoundManager, assetPath);
    }
}

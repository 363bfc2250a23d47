// Stand-in for AndEngine's MusicFactory: opens the asset (IOException if missing), decodes nothing.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    private static String sAssetBasePath = "";

    /**
     * Takes any path; AndEngine throws unless empty or ending '/'.
     */
    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
            throws IOException {
        String assetPath = sAssetBasePath + pAssetPath;
        pContext.getAssets().open(assetPath).close();
        return new Music(pMusicManager, assetPath);
    }
}

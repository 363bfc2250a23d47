// Stand-in for AndEngine's BaseAudioManager: no audio device; records what plays for the host.
package org.andengine.audio;

import java.util.ArrayList;
import java.util.List;

public class BaseAudioManager {
    private final List<String> mPlayed = new ArrayList<String>();

    public void onPlay(String pAssetPath) {
        synchronized (mPlayed) {
            mPlayed.add(pAssetPath);
        }
    }

    // The asset paths played since the last call, oldest first.
    public List<String> takePlayed() {
        synchronized (mPlayed) {
            List<String> played = new ArrayList<String>(mPlayed);
            mPlayed.clear();
            return played;
        }
    }
}

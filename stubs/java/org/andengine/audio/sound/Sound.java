// Stand-in for AndEngine's Sound: makes no sound; each play is recorded in its SoundManager.
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager mSoundManager;
    private final String mAssetPath;

    Sound(SoundManager pSoundManager, String pAssetPath) {
        mSoundManager = pSoundManager;
        mAssetPath = pAssetPath;
    }

    public void play() {
        mSoundManager.onPlay(mAssetPath);
    }
}

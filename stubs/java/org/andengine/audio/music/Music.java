// Stand-in for AndEngine's Music: makes no sound; each play that starts it is recorded.
package org.andengine.audio.music;

/**
 * Nothing really plays, so a track that does not loop is over as soon as it starts, while a
 * looping one plays until paused.
 */
public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;
    private boolean mLooping;
    private boolean mPlaying;

    Music(MusicManager pMusicManager, String pAssetPath) {
        mMusicManager = pMusicManager;
        mAssetPath = pAssetPath;
    }

    public synchronized void play() {
        if (mPlaying) {
            return;
        }
        mPlaying = mLooping;
        mMusicManager.onPlay(mAssetPath);
    }

    public synchronized void pause() {
        mPlaying = false;
    }

    public synchronized void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }

    // No sound, so no volume.
    public void setVolume(float pVolume) {
    }
}

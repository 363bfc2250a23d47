// Stand-in for AndEngine's AudioOptions: whether the engine gets a sound and a music manager.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean mNeedsSound;
    private boolean mNeedsMusic;

    public boolean needsSound() {
        return mNeedsSound;
    }

    public void setNeedsSound(boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
    }

    public boolean needsMusic() {
        return mNeedsMusic;
    }

    public void setNeedsMusic(boolean pNeedsMusic) {
        mNeedsMusic = pNeedsMusic;
    }
}

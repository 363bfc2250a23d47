// Stand-in for AndEngine's Engine: no GL and no thread of its own; the host advances it.
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host calls onUpdate for time and onSceneTouchEvent for touches. It keeps the scene, the
 * camera, the managers and the runnables queued for the update thread.
 */
public class Engine {
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager mSoundManager;
    private final MusicManager mMusicManager;
    private final List<Runnable> mUpdateThreadRunnables = Collections.synchronizedList(new ArrayList<Runnable>());
    private volatile Scene mScene;

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
        mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
        mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public SoundManager getSoundManager() {
        if (mSoundManager == null) {
            throw new IllegalStateException("Sound is not enabled in the EngineOptions");
        }
        return mSoundManager;
    }

    public MusicManager getMusicManager() {
        if (mMusicManager == null) {
            throw new IllegalStateException("Music is not enabled in the EngineOptions");
        }
        return mMusicManager;
    }

    // Runs on the next onUpdate, before the scene is updated.
    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    // One step of time: the queued runnables, then the scene, then the camera's HUD.
    public void onUpdate(float pSecondsElapsed) {
        // Takes seconds, where AndEngine's Engine.onUpdate takes the elapsed nanoseconds.
        Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        HUD hud = mCamera.getHUD();
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    // A touch in scene coordinates goes to the camera's HUD first, then to the scene.
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        Scene scene = mScene;
        return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
    }
}

// Stand-in for AndEngine's BaseGameActivity: a FragmentActivity that makes and holds the Engine.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * It makes the Engine from its options and a RenderSurfaceView as its content. Once the surface has
 * its renderer and the activity is resumed, the game is made once: resources, then the scene, given
 * to the engine. The engine runs no thread of its own: the host advances it.
 */
public abstract class BaseGameActivity extends FragmentActivity {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mSurfaceCreated;
    private boolean mGameResumed;
    private boolean mGameCreated;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }

    // Called by the RenderSurfaceView once it has its renderer.
    public void onSurfaceCreated() {
        mSurfaceCreated = true;
        onCreateGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameResumed = true;
        onCreateGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine is not stopped here, where AndEngine's pause stops it.
        mGameResumed = false;
    }

    private void onCreateGame() {
        if (mGameCreated || !mSurfaceCreated || !mGameResumed) {
            return;
        }
        mGameCreated = true;
        onCreateResources();
        mEngine.setScene(onCreateScene());
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}

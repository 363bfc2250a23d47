package base.libs.andengine;

import android.os.Bundle;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Base activity of a game: the camera, its HUD and the engine options come from ConfigScreen, the
 * main scene is made in onCreateScene(), and textures are loaded one atlas per image.
 */
public class BaseGame extends SimpleBaseGameActivity {
    public Scene mainScene;
    protected Camera mCamera;
    protected HUD mHud;
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Set here, as the engine now exists, so the subclasses can use it in their onCreate.
        mVertexBufferObjectManager = getVertexBufferObjectManager();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Must run first: the camera and options below read ConfigScreen, whose sizes are still 0
        // until a subclass sets them.
        iniConfigScreen();
        // The camera shows scene units 0 to SCREENWIDTH across and 0 to SCREENHEIGHT down,
        // whatever the device's pixels.
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mHud = new HUD();
        mCamera.setHUD(mHud);

        RatioResolutionPolicy mRatioResolutionPolicy = ConfigScreen.mRatioResolutionPolicy;
        // Null falls back to the camera's own ratio, so the picture is letterboxed rather than
        // stretched.
        if (mRatioResolutionPolicy == null) {
            mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        }
        EngineOptions mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                mRatioResolutionPolicy, mCamera);
        // Sound and music must be asked for here, in the options the engine is built with.
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);
        return mEngineOptions;
    }

    /**
     * Subclasses fill ConfigScreen here.
     */
    public void iniConfigScreen() {
    }

    @Override
    protected void onCreateResources() {
        // Each scene loads its own resources.
    }

    @Override
    protected Scene onCreateScene() {
        // Kept in mainScene, so getMainScene() is null until the engine has called this.
        mainScene = new Scene();
        return mainScene;
    }

    public Scene getMainScene() {
        return mainScene;
    }

    public HUD getmHud() {
        return mHud;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * Loads pFolder + pFile into an atlas of pWidth x pHeight (the image's size) and adds the atlas
     * to pListAtlas, so the caller can unload it later.
     */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight,
            ArrayList<BitmapTextureAtlas> pListAtlas) {
        // The region is placed at 0, 0, so the atlas must be at least the image's size.
        BitmapTextureAtlas mAtlas = new BitmapTextureAtlas(getTextureManager(), pWidth, pHeight,
                TextureOptions.BILINEAR);
        ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAtlas, this,
                pFolder + pFile, 0, 0);
        // Loaded at once; the atlas stays in memory until whoever holds pListAtlas unloads it.
        mAtlas.load();
        pListAtlas.add(mAtlas);
        return mTextureRegion;
    }

    /**
     * Same for a sheet of pColumns x pRows tiles.
     */
    public TiledTextureRegion loadTiledTextureRegion(String pFolder, String pFile, int pWidth, int pHeight,
            int pColumns, int pRows, ArrayList<BuildableBitmapTextureAtlas> pListAtlas) {
        BuildableBitmapTextureAtlas mAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), pWidth, pHeight,
                TextureOptions.BILINEAR);
        TiledTextureRegion mTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mAtlas,
                this, pFolder + pFile, pColumns, pRows);
        // Each tile is the sheet's size over the grid: a 400x100 sheet of 4 x 1 gives 100x100
        // tiles.
        mAtlas.load();
        pListAtlas.add(mAtlas);
        return mTiledTextureRegion;
    }

    /**
     * Detaches the entity on the update thread, so it is safe from modifier callbacks and timers.
     */
    public void removeEntity(final IEntity pEntity) {
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                pEntity.detachSelf();
            }
        });
    }
}

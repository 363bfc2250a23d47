/*
 * Drives the menu activity: at start it loads level definitions and the navigate-ad record, each
 * from a preference cache or a network request, choosing between them by comparing a stored
 * counter with a remote config value in a race against a timeout. The same remote config fetch can
 * also raise an update dialog when it reports a newer version code. showStart builds the menu
 * scene behind a loading screen, loading sound, background, StartScene and a transparent
 * full-screen rectangle on a background worker. Ads are set up once per process, guarded by a
 * static flag, while a banner is created on every onCreate. Play goes through an interstitial to
 * PlayGame, and back opens an exit dialog once loading has finished.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import base.libs.andengine.ConfigScreen;

import com.bazooka.firebasetrackerlib.FirebaseUtils;
import com.bazooka.firebasetrackerlib.RemoteConfigUtils;
import com.bazooka.firebasetrackerlib.TimeoutUtils;
import com.bazooka.firebasetrackerlib.TrackActions;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.GameUpdateAppInfo;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.galredex.blockpuzzlefree.blockjewel.dialog.DialogContinueNew;
import com.galredex.blockpuzzlefree.blockjewel.model.DataAllLevelCached;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.ILoading;
import com.galredex.blockpuzzlefree.blockjewel.play.DefineLevel;
import com.galredex.blockpuzzlefree.blockjewel.sound.ManagerSoundMenu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.libmoreutil.fragment.MoreGameHorizontalSuggestDialog;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;

import java.util.ArrayList;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.AdSizeBanner;
import mylibsutil.dialog.CommonDialog;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

import retrofit.Response;
import retrofit.Retrofit;

public class MenuGame extends BaseMainGame {

    private static final String TAG = "MenuGame";
    /**
     * Static, so it outlives this activity: once set, later onCreate calls skip initAds and
     * loadDataNavigateAd. Only the exit button in the back dialog resets it, so the next launch in
     * the same process sets ads up again.
     */
    public static boolean isReloadInitAds = false;
    /**
     * Preference key holding the navigate-ad record as Gson JSON, written only after the country
     * lookup has filled in its local value.
     */
    private final String SHARE_PREFS_CACHE_NAVIGATE_APP = "SHARE_PREFS_CACHE_NAVIGATE_APP";
    /**
     * Preference key for the navigate-ad counter that checkFirebaseAds compares with the remote
     * config value; it reads as 1 when unset.
     */
    private final String SHARF_RELOAD_NAVIGATE_AD = "SHARF_RELOAD_NAVIGATE_AD";
    ITextureRegion bg;
    /**
     * Becomes true only in closeLoadingCompleted; until then onBackPressed ignores the back key
     * entirely.
     */
    boolean isLoadingComplete;
    ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
    StartScene mStartScene;
    LoadingScene mLoading;
    /**
     * Together with isClick this gates the back dialog, and both must be true. Other code can
     * clear them to block it.
     */
    public boolean isBack = true;
    public boolean isClick = true;
    public ManagerSoundMenu mManagerSound;
    public Rectangle mRectangleDialog;
    public DialogContinueNew mDialogContinueNew;
    private FirebaseUtils firebaseUtils;
    /**
     * timeoutAd and isCompletedAd mark which of the remote config fetch and the timeout callback
     * in checkFirebaseAds finished first; the loser then does nothing.
     */
    boolean timeoutAd = false;
    boolean isCompletedAd = false;
    private MoreGameHorizontalSuggestDialog mDialogBack;
    private String keyAdsBanner = "keyAdsBanner";
    /**
     * Last level-definition JSON read from preferences; an empty string means nothing is cached.
     */
    private String mJsonCached;
    private TimeoutUtils timeoutUtils;
    /**
     * Same race flags as timeoutAd and isCompletedAd, but for the level-definition check in
     * checkFirebase; the two pairs are kept apart so the two checks cannot cancel each other.
     */
    private boolean timeout = false;
    private boolean isCompleted = false;
    // ===========================================================
    // METHODS FOR/FROM SUPERCLASS
    // ===========================================================

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        // Both helpers must exist before loadDataNavigateAd and showStart, since the remote config
        // checks use them.
        firebaseUtils = FirebaseUtils.getInstance(this);
        timeoutUtils = TimeoutUtils.newInstance();
        isBack = true;
        mLoading = new LoadingScene(this);
        // Preferences are initialised before any cache read; loadDataNavigateAd below and
        // loadDataLevel in showStart depend on it.
        SharePrefUtils.init(this);
        isLoadingComplete = false;

        if (!isReloadInitAds) {
            isReloadInitAds = true;
            initAds();
            loadDataNavigateAd();
        }

        // Runs on every onCreate, even when ad setup was skipped, so each menu instance gets its
        // own banner in layoutAdMob.
        AdManager.getInstance().createBanner(this, this.layoutAdMob, AdSizeBanner.HEIGHT_50DP, keyAdsBanner);
    }

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        // Design resolution is fixed at 720x1280 portrait; the menu background and the dialog
        // rectangle are built at this size.
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
        ConfigScreen.SCREENWIDTH = 720;
        ConfigScreen.SCREENHEIGHT = 1280;
        ConfigScreen.mRatioResolutionPolicy = null;

    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Touch areas bind on ACTION_DOWN and are checked front to back, so the topmost entity
        // under a finger gets the touch first.
        this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        // Show Start
        runOnUiThread(new Runnable() {
            // Posted to the UI thread because showStart opens the loading screen and starts
            // background work, which must not block scene creation.
            @Override
            public void run() {
                showStart();
            }
        });
        return this.mainScene;
    }

    @Override
    public Engine getEngine() {
        return mEngine;
    }

    /**
     * Picks the first source of level definitions. With an empty cache and a network, it resets
     * the counter to 1 and downloads; with no network it does nothing. With a cache it defers to
     * checkFirebase, which decides whether the cache is still current.
     */
    private void loadDataLevel() {
        mJsonCached = getJsonLevelDefineFromCached();

        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                cachedReloadLevel(1); // reset code
                requestGetListLevelDefine();
            }
        } else {
            checkFirebase();
        }

    }

    /**
     * Non-forced update prompt with Update and Cancel buttons; showUpdateDialog passes a null
     * cancel listener.
     */
    public void showDialog(DialogInterface.OnClickListener onUpdate,
                           DialogInterface.OnClickListener onCancel) {
        CommonDialog.showDialogConfirm(this, R.string.message_update_new_version_app,
                "Update", "Cancel", onUpdate, onCancel);
    }

    /**
     * Forced variant: a single Update button, so the only offered action is the store or the
     * browser.
     */
    public void showForceUpdateDialog(DialogInterface.OnClickListener onUpdate) {
        CommonDialog.showInfoDialog(this, R.string.message_update_new_version_app,
                "Update", onUpdate);
    }

    /**
     * An empty or blank urlSwitch opens the store page for this package; any other value is opened
     * in a browser. The dialog is posted to the UI thread because this can be called from a
     * network callback.
     */
    public void showUpdateDialog(final String urlSwitch, final boolean isForceUpdate) {
        final DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(MenuGame.this, getPackageName());
                } else {
                    ExtraUtils.openBrowser(MenuGame.this, urlSwitch);
                }
            }
        };

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isForceUpdate) {
                    showForceUpdateDialog(onUpdate);
                } else {
                    showDialog(onUpdate, null);
                }
            }
        });
    }

    /**
     * -1 means remote config had no version. For example, with a build version code of 12 and a
     * remote value of 13, it asks the server for app info: forceUpdate "yes" in any case gives the
     * forced dialog, any other value the optional one. If that request fails, the optional dialog
     * still shows with a blank URL, which leads to the store.
     */
    private void checkUpdateGame(int newVersion) {
        L.d(TAG, "NEW VERSION CODE: " + newVersion);
        // version code
        int currentVersionCode = BuildConfig.VERSION_CODE;
        if (newVersion != -1 && newVersion > currentVersionCode) {
            L.d(TAG, "SHOW UPDATE GAME DIALOG");
            RestClient.getInstance().getService().checkGameUpdate(Locale.getDefault().getLanguage(),
                    getPackageName()).enqueue(new NetworkCallback<NetResponse<GameUpdateAppInfo>>() {
                @Override
                public void onSuccess(NetResponse<GameUpdateAppInfo> response) {
                    AppInfo appInfo = response.getData().getAppInfo();
                    boolean isForce = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                    showUpdateDialog(appInfo.getUrlSwitch(), isForce);
                }

                @Override
                public void onFailed(NetworkError error) {
                    showUpdateDialog("", false);
                }
            });
        }
    }

    /**
     * Races the remote config fetch against the timeout callback. If the fetch finishes first,
     * isCompleted stops the callback from acting. If the callback runs first, timeout makes the
     * later fetch result ignored, so level data is loaded once either way.
     */
    private void checkFirebase() {
        timeout = false;
        isCompleted = false;
        // Read before the fetch so the comparison uses the counter as it was when this check
        // started. It defaults to 1, matching the reset in loadDataLevel.
        final int lastCached = getLastCached();
        L.d(TAG, "LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                        if (!timeout) {
                            isCompleted = true;
                            // Activated before reading, so getLong returns the fetched values
                            // rather than the previous set or the defaults.
                            frc.activateFetched();

                            // CHECK UPDATE GAME
                            int newVersionCode = (int) frc.getLong(FirebaseConstants.FBASE_GAME_UPDATE);
                            checkUpdateGame(newVersionCode);

                            // GET LEVEL DEFINE
                            if (task.isSuccessful()) {
                                int timesChanged = (int) frc.getLong(FirebaseConstants.FBASE_LEVEL_DEFINE);
                                L.d(TAG, "TIMES CHANGED: " + timesChanged);
                                // Any difference triggers a reload, not just an increase. For
                                // example, a stored counter of 3 and a remote value of 4 stores 4
                                // and downloads; equal values use the cache. The new counter is
                                // stored before the request, so a failed download is not retried
                                // until the remote value changes again.
                                if (timesChanged != lastCached) {
                                    // REQUEST NEW
                                    L.d(TAG, ">> REQUEST NEW...");
                                    cachedReloadLevel(timesChanged);
                                    requestGetListLevelDefine();
                                } else {
                                    loadDataFromCache();
                                }
                            } else {
                                L.d(TAG, "Task UNSUCCESSFUL: ");
                                loadDataFromCache();
                            }
                        }
                    }
                });
        // Fallback path: if the fetch has not completed by the time this runs, level data comes
        // from the cache instead.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompleted) {
                    timeout = true;
                    L.d(TAG, "TIMES OUT");
                    loadDataFromCache();
                } else {
                    timeout = false;
                }
            }
        });
    }

    /**
     * With no cached JSON it downloads when online; offline, level data stays as it was. Otherwise
     * it parses the cache into DefineLevel.
     */
    private void loadDataFromCache() {
        mJsonCached = getJsonLevelDefineFromCached();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                requestGetListLevelDefine();
            } // DO NOT DO ANYTHING
        } else {
            L.d(TAG, "LOAD [LEVEL DEFINE] FROM CACHED");
            DataAllLevelCached dataLevel = new Gson().fromJson(mJsonCached, DataAllLevelCached.class);
            setDataLevel(dataLevel);
        }
    }

    /**
     * A null parse result, for example from JSON that holds only null, leaves the previous totals
     * and data untouched.
     */
    private void setDataLevel(DataAllLevelCached dataLevel) {
        if (dataLevel != null) {
            // TOTAL_LEVEL_GAME and DefineLevel.dataLevel are static, so every later screen sees
            // these values.
            Config.TOTAL_LEVEL_GAME = dataLevel.getTotalLevels();
            DefineLevel.dataLevel = dataLevel;
        }
    }

    private void requestGetListLevelDefine() {
        L.d(TAG, "JSON REQUEST STARTING....");
        // Uses the custom NetService built by RestClient rather than the shared ApiService used
        // for ads and updates.
        NetService netService = (NetService) RestClient.getInstance(NetService.class).getCustomService();
        netService.getGameLevelDefine().enqueue(new retrofit.Callback<DataAllLevelCached>() {
            @Override
            public void onResponse(Response<DataAllLevelCached> response, Retrofit retrofit) {
                // A null body, as with an error status, leaves both the data and the cache
                // unchanged.
                DataAllLevelCached dataLevel = response.body();
                if (dataLevel != null) {
                    L.d(TAG, "JSON LEVEL RESULT: " + dataLevel.toString());
                    setDataLevel(dataLevel);
                    // CACHED JSON
                    Gson gson = new Gson();
                    String json = gson.toJson(dataLevel);
                    cacheDataLevelDefine(json);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.d(TAG, "JSON LEVEL ERROR: ");
                // A network failure falls back to whatever is cached, which may already be
                // applied; an empty cache leaves the level data unset.
                mJsonCached = getJsonLevelDefineFromCached();
                if (!TextUtils.isEmpty(mJsonCached)) {
                    L.d(TAG, "LOAD [LEVEL DEFINE] FROM CACHED");
                    DataAllLevelCached dataLevel = new Gson().fromJson(mJsonCached, DataAllLevelCached.class);
                    setDataLevel(dataLevel);
                }
            }
        });
    }


    private void cacheDataLevelDefine(String json) {
        SharePrefUtils.putString(Config.SHAREF_CACHE_DATA_LEVEL_DEFINE, json);
    }

    private String getJsonLevelDefineFromCached() {
        return SharePrefUtils.getString(Config.SHAREF_CACHE_DATA_LEVEL_DEFINE, "");
    }

    /**
     * Default 1 matches the value loadDataLevel writes on first download, so a remote value of 1
     * leaves a fresh install on its cache.
     */
    private int getLastCached() {
        return SharePrefUtils.getInt(Config.SHAREF_COUNTER_RELOAD_LEVEL_DEFINE, 1);
    }

    private void cachedReloadLevel(int count) {
        SharePrefUtils.putInt(Config.SHAREF_COUNTER_RELOAD_LEVEL_DEFINE, count);
    }

    /**
     * Level loading is started first and runs independently of the loading screen; the menu itself
     * does not wait for it.
     */
    public void showStart() {
        // [LEVELS DEFINE] GET DATA FROM HOST
        loadDataLevel();


        final ILoading mILoading_StartScene = new ILoading() {

            @Override
            public void showLoadingCompleted() {
                // Everything in onDoBackGround runs on the background worker started by UtilLib;
                // when it finishes, onCompleted hides the loading screen, which in turn fires
                // closeLoadingCompleted.
                final IDoBackGround mIDoBackGround = new IDoBackGround() {

                    @Override
                    public void onDoBackGround(boolean isStop) {
                        // Load Sound
                        mManagerSound = new ManagerSoundMenu();
                        // Sound is loaded and menu music started before the textures, so
                        // mManagerSound is non-null from here on and onPause and onResume can
                        // control it.
                        mManagerSound.load(mEngine, MenuGame.this);
                        mManagerSound.music_menu_Play();

                        // Collects every atlas created for the menu; loadTextureRegion adds the
                        // new one to this list.
                        mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

                        // Load Background
                        bg = loadTextureRegion("Menu/", "bgMenu.png", 720, 1280,
                                mListBitmapTextureAtlas);
                        // The background sprite is placed at the origin at the full 720x1280
                        // design size set in iniConfigScreen.
                        Sprite bg_SP = new Sprite(0, 0, bg, mVertexBufferObjectManager);

                        mainScene.setBackground(new SpriteBackground(bg_SP));
                        // LoadResource StartScene
                        mStartScene = new StartScene(MenuGame.this);
                        // StartScene loads its resources on this same worker and then finishes its
                        // setup before the dialog layers are created.
                        mStartScene.onDoBackGround(isStop);
                        mStartScene.onCompleted();

                        // A full-screen rectangle made invisible with alpha 0; it is attached
                        // last, so it sits above the menu entities as a layer for dialogs.
                        mRectangleDialog = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
                                ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
                        mRectangleDialog.setAlpha(0);

                        mDialogContinueNew = new DialogContinueNew(MenuGame.this);
                        // Joins the scene above the menu, on the update thread, once it is built
                        runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                mainScene.attachChild(mRectangleDialog);
                            }
                        });

                    }

                    @Override
                    public void onCompleted() {

                        // true is passed to hideLoading, matching the true given to showLoading;
                        // completion of the hide calls closeLoadingCompleted.
                        mLoading.hideLoading(true);

                    }
                };

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker is started from the UI thread, which UtilLib's background
                        // helper may require.
                        UtilLib.getInstance().doBackGround(mIDoBackGround);
                    }
                });

            }

            @Override
            public void closeLoadingCompleted() {
                // OnCompleted of HideLoading()
                mStartScene.isClickButton = false;
                // Hiding and then showing the banner puts the ad layout back on screen after the
                // loading overlay.
                setVisiableAdmob(View.GONE);
                setVisiableAdmob(View.VISIBLE);
                isLoadingComplete = true;
            }
        };
        // The listener must be set before showLoading, since showing the loading screen drives the
        // showLoadingCompleted callback.
        mLoading.setmILoading(mILoading_StartScene);
        mLoading.showLoading(true);

    }

    public void showDownload() {
        // Open Download Link of Games
        UtilLib.getInstance().nextMyListAppOnGooglePlay(this, Config.DEVERLOPER);

    }

    public void showRate() {
        // Show Rate App in Google Play
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                UtilLib.getInstance().showDetailApp(MenuGame.this, getPackageName());
            }
        });
    }

    //====================================================================
//In Menu Click PlayGame

    public void nextPlayGame() {

        // The game starts only from OnCloseAds; the load callbacks do nothing.
        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
            @Override
            public void OnLoaded() {

            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {
                startPlayGame();
            }
        });
    }

    private void startPlayGame() {
        Intent mIntent = new Intent(MenuGame.this, PlayGame.class);
        // The menu is finished before the new activity starts, and CLEAR_TOP drops any PlayGame
        // already on the stack, so only one game activity remains.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(mIntent);

        // First Install
        if (SharePrefUtils.getInt(Config.KeyLevel, 1) == 1) {
            SharePrefUtils.clearAll();
        }

    }

    /**
     * Resets AdManager and loads the AdMob and Facebook keys. Which set is used depends on
     * isTestAd, read after setTestAd, so that earlier call decides the branch. Interstitials are
     * initialised last, after all keys and show flags are set.
     */
    private void initAds() {
        // Init Ads
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER("YOUR_ADMOB_BANNER_ID");
            keyAdMobParameter.setKEY_ADMOB_FULL("YOUR_ADMOB_FULL_ID");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("");
        }
        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_FACEBOOK_BANNER_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_FACEBOOK_FULL_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("");
        }
        // Both networks' keys go in together; the full, advanced and banner show flags below turn
        // each format on.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, "");
        }
        AdManager.getInstance().initInterstitialAd(this);
    }

    /**
     * Mirrors loadDataLevel for the navigate-ad record, with one difference: offline with no
     * cache, it still calls initAd with null, so AdManager is always handed a value.
     */
    private void loadDataNavigateAd() {
        String mJsonCached = getCacheAd();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                cachedReloadNavigateAd(1);
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {
            checkFirebaseAds();
        }

    }

    private String getCacheAd() {
        return SharePrefUtils.getString(SHARE_PREFS_CACHE_NAVIGATE_APP, "");

    }

    private void setCacheAd(String json) {
        SharePrefUtils.putString(SHARE_PREFS_CACHE_NAVIGATE_APP, json);

    }

    private void cachedReloadNavigateAd(int count) {
        SharePrefUtils.putInt(SHARF_RELOAD_NAVIGATE_AD, count);
    }


    private void requestNavigateAd() {
        L.e(TAG, "requestNavigateAd...");
        // On success the record is applied at once and then sent on for a country lookup. It is
        // cached only after that lookup, so a record without a local value is never cached.
        getWebService().getNavigateAds(getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>() {
            @Override
            public void onSuccess(NetResponse<Advertisement> response) {
                Advertisement ads = response.getData().getAdvertisement();
                L.e(TAG, "RESULT: " + ads.toString());
                initAd(ads);
                getCurrentCountryISO(ads);
            }

            @Override
            public void onFailed(NetworkError error) {
                L.e(TAG, "GET FAILED: " + error.getMessage());
                initAd(null);
            }
        });
    }

    private void initAd(Advertisement ads) {
        AdManager.getInstance().setAdvertisement(ads);
    }

    /**
     * Shared network service for navigate ads, the country lookup and the update check.
     */
    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }


    /**
     * The endpoint can be overridden through the RestClient.PROPERTY_COUNTRY_ENDPOINT system
     * property. The response body is stored as the record's local value, which may be null. A
     * failed lookup clears the advertisement in AdManager, replacing the record set in
     * requestNavigateAd.
     */
    private void getCurrentCountryISO(final Advertisement ad) {
        getWebService().getLocalISO(System.getProperty(RestClient.PROPERTY_COUNTRY_ENDPOINT,
                "https://ipinfo.io/country")).enqueue(new retrofit.Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                L.e(TAG, "ISO: " + response.body());
                // ad comes from the successful request and is only null if the server sent none;
                // then nothing is applied or cached.
                if (ad != null) {
                    ad.setLocal(response.body());
                    AdManager.getInstance().setAdvertisement(ad);
                    // CACHED JSON
                    Gson gson = new Gson();
                    String json = gson.toJson(ad);
                    setCacheAd(json);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                AdManager.getInstance().setAdvertisement(null);
            }
        });
    }

    /**
     * Default 1 matches the value loadDataNavigateAd stores before its first download.
     */
    private int getLastCachedAds() {
        return SharePrefUtils.getInt(SHARF_RELOAD_NAVIGATE_AD, 1);
    }

    /**
     * Same race as checkFirebase, but for the navigate-ad counter: the fetch and the timeout
     * callback each check the other's flag, so the cache or network is used only once.
     */
    private void checkFirebaseAds() {
        timeoutAd = false;
        isCompletedAd = false;
        final int lastCached = getLastCachedAds();
        L.e(TAG, "checkFirebaseAds LAST CHANGED: " + lastCached);

        final FirebaseRemoteConfig frc = firebaseUtils.getRemoteConfig(false, FirebaseConstants.getDefaultValues());
        frc.fetch(RemoteConfigUtils.DEFAULT_CACHING_EXPIRED).addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                        if (!timeoutAd) {
                            isCompletedAd = true;
                            frc.activateFetched();
                            // GET NAVIGATE ADS
                            if (task.isSuccessful()) {
                                int navigateAdChanged = (int) frc.getLong(FirebaseConstants.FBASE_NAVIGATE_AD);
                                L.e(TAG, "checkFirebaseAds TIMES CHANGED: " + navigateAdChanged);
                                // For example, a stored counter of 2 and a remote value of 5
                                // stores 5 and requests a new record; equal values load from the
                                // cache.
                                if (navigateAdChanged != lastCached) {
                                    // REQUEST NEW
                                    L.e(TAG, "checkFirebaseAds >> REQUEST NEW...");
                                    cachedReloadNavigateAd(navigateAdChanged);
                                    requestNavigateAd();
                                } else {
                                    loadDataFromCacheAd();
                                }
                            } else {
                                L.e(TAG, "checkFirebaseAds Task UNSUCCESSFUL: ");
                                loadDataFromCacheAd();
                            }
                        }
                    }
                });

        // Uses the same timeoutUtils instance as checkFirebase, but with its own flags.
        timeoutUtils.run(new Runnable() {
            @Override
            public void run() {
                if (!isCompletedAd) {
                    timeoutAd = true;
                    L.e(TAG, "checkFirebaseAds TIMES OUT");
                    loadDataFromCacheAd();
                } else {
                    timeoutAd = false;
                }
            }
        });
    }

    /**
     * A cached record is applied as it is, with its stored local value. With no cache, it goes to
     * the network or, offline, sets null.
     */
    private void loadDataFromCacheAd() {

        String mJsonCached = getCacheAd();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {
            L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
            Advertisement adCached = new Gson().fromJson(mJsonCached, Advertisement.class);
            if (adCached != null) {
                L.d(TAG, "LOCAL CACHED: " + adCached.getLocal());
            }
            initAd(adCached);
        }
    }

    /**
     * super is never called, so back never closes the menu directly; leaving goes only through the
     * dialog's exit button.
     */
    @Override
    public void onBackPressed() {
        if (isLoadingComplete) {
            if (isBack && isClick) {
                // Show Dialog
                showDialogBack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mManagerSound is created on the background worker, so it is null until loading has run;
        // pause and resume may come before that.
        if (mManagerSound != null) {
            mManagerSound.music_menu_Stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mManagerSound != null) {
            mManagerSound.music_menu_Play();
        }
    }

    /**
     * Non-cancellable, so back or an outside tap cannot dismiss it; onCancel restores the banner
     * that is hidden here.
     */
    private void showDialogBack() {
        mDialogBack = MoreGameHorizontalSuggestDialog.newInstance();
        mDialogBack.setListener(onBackClick);
        mDialogBack.setCancelable(false);
        showDialogFragment(mDialogBack);
        setVisiableAdmob(View.GONE);
        if (firebaseUtils != null){
            firebaseUtils.setAction(TrackActions.SHOW_SUGGEST_APP, null);
        }
    }

    /**
     * onExit clears isReloadInitAds before finishing, so ads are set up again on the next launch.
     * onDownload only records an analytics event.
     */
    private MoreGameHorizontalSuggestDialog.OnClickDialog onBackClick = new MoreGameHorizontalSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            isReloadInitAds = false;
            finish();
        }

        @Override
        public void onCancel() {
            if(mDialogBack != null){
                mDialogBack.dismiss();
                setVisiableAdmob(View.VISIBLE);
            }
        }

        @Override
        public void onDownload(String appName, String pkgName) {
            if (firebaseUtils != null){
                Bundle data = firebaseUtils.setupBundleForDownloadApp(appName, pkgName);
                firebaseUtils.setAction(TrackActions.INSTALL_SUGGEST_APPS, data);
            }
        }
    };

    public void showDialogFragment(DialogFragment dialogFragment){
        if (dialogFragment != null){
            // The tag is the dialog's canonical class name.
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
        }
    }


    /**
     * Getters and setters let scenes and dialogs reach the start scene and the menu sound manager
     * through this activity.
     */
    public StartScene getmStartScene() {
        return mStartScene;
    }

    public void setmStartScene(StartScene mStartScene) {
        this.mStartScene = mStartScene;
    }

    public ManagerSoundMenu getmManagerSound() {
        return mManagerSound;
    }

    public void setmManagerSound(ManagerSoundMenu mManagerSound) {
        this.mManagerSound = mManagerSound;
    }


}

/*
 * Android activity built on the engine base game: it puts the render surface inside the app's own
 * XML layout, keeps a handle on the ad container and sends view and toast work through UtilLib's
 * handler. onSetContentView supplies the layout and connects the engine to the surface. onCreate
 * looks up layoutAdMob only after super.onCreate returns, so the field is usable only once that
 * layout has been set.
 */
package com.galredex.blockpuzzlefree.blockjewel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.engine.Engine;
import org.andengine.opengl.view.RenderSurfaceView;

public class BaseMainGame extends BaseGame {
    public LinearLayout layoutAdMob;
    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        setContentView(R.layout.activity);
        // The surface comes from the layout, so activity.xml must hold a RenderSurfaceView with
        // this id, or the cast and setRenderer call fail.
        this.mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.rendersurfaceAndengine);
        this.mRenderSurfaceView.setRenderer(mEngine, this);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        layoutAdMob = (LinearLayout) findViewById(R.id.layoutAdMob);
        FacebookSdk.isInitialized();
        AppEventsLogger.activateApp(this);
    }

    public void setVisiableAdmob(final int visiableAdmob) {
        // The view change is handed to UtilLib's handler as an IHandler callback rather than done
        // inline.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // The container is hidden first and shown again only for VISIBLE, so any other
                // value, INVISIBLE included, ends as GONE.
                layoutAdMob.setVisibility(View.GONE);
                if (visiableAdmob == View.VISIBLE)
                    layoutAdMob.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
    }

    /**
     * Exposes the base class's engine field to code outside the activity.
     */
    public Engine getEngine() {
        return mEngine;
    }

    public void showToastMessage(final String message) {
        // The toast is shown through the same handler path, using this activity as its context.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                UtilLib.getInstance().showToast(BaseMainGame.this, message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

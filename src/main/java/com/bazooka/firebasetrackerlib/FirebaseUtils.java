/*
 * Wraps Firebase Analytics and Remote Config behind one process-wide instance. getInstance builds
 * it on the first call from that context's application context, and later calls ignore their
 * context. setAction logs events to that analytics instance, and setupBundleForDownloadApp builds
 * the app_name and package_name bundle for such an event. getRemoteConfig applies its
 * developer-mode setting and defaults to the shared remote config each time it is called.
 */
package com.bazooka.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class FirebaseUtils {
    public static final String PARAM_APP_NAME = "app_name";
    public static final String PARAM_PACKAGE_NAME = "package_name";

    /**
     * Null until the first getInstance call; the synchronized getter keeps two threads from both
     * building it.
     */
    private static FirebaseUtils sInstance;

    private final FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseUtils(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static synchronized FirebaseUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseUtils(context);
        }
        return sInstance;
    }

    /**
     * The remote config with the given defaults; devMode turns on Firebase's developer mode.
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean devMode, Map<String, Object> defaults) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(devMode)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Applied on every call, so the settings and defaults of the latest caller are the ones in
        // force.
        remoteConfig.setDefaults(defaults);
        return remoteConfig;
    }

    /**
     * Logs the analytics event; data may be null.
     */
    public void setAction(String action, Bundle data) {
        mFirebaseAnalytics.logEvent(action, data);
    }

    public Bundle setupBundleForDownloadApp(String appName, String packageName) {
        Bundle data = new Bundle();
        data.putString(PARAM_APP_NAME, appName);
        data.putString(PARAM_PACKAGE_NAME, packageName);
        return data;
    }
}

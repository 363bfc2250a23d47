// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): the
// "remote" values are a flat JSON object read from the URL in the system property remote.config,
// on every fetch (there is no fetch cache). No Google services here.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String PROPERTY_REMOTE_CONFIG = "remote.config";
    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, Object> mDefaults = new HashMap<String, Object>();
    private Map<String, String> mFetched;
    private Map<String, String> mActive = new HashMap<String, String>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    // The settings (developer mode) change nothing here
    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        mDefaults.clear();
        mDefaults.putAll(defaults);
    }

    /**
     * Reads the values on a background thread; the task succeeds when they were read and fails when
     * the property is unset, the URL does not answer or the answer is not a JSON object.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored and every call reads the URL again, whereas Firebase
        // answers from its cache while the last fetch is younger than that age.
        final Task<Void> task = new Task<Void>();
        final String url = System.getProperty(PROPERTY_REMOTE_CONFIG);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values = read(url);
                if (values != null) {
                    synchronized (FirebaseRemoteConfig.this) {
                        mFetched = values;
                    }
                }
                task.setComplete(values != null);
            }
        }, "RemoteConfigFetch");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    private static Map<String, String> read(String url) {
        if (url == null || url.isEmpty()) {
            Log.w(TAG, "fetch failed: " + PROPERTY_REMOTE_CONFIG + " is not set");
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = new JsonParser().parse(text);
            if (!json.isJsonObject()) {
                Log.w(TAG, "fetch failed: not a JSON object at " + url);
                return null;
            }
            Map<String, String> values = new HashMap<String, String>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, "fetch failed: " + e);
            return null;
        }
    }

    /**
     * Makes the last fetched values current; false when nothing new was fetched.
     */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    /**
     * The current value, else the default, else 0 (also 0 for a value that is not a whole number).
     */
    public synchronized long getLong(String key) {
        String value = mActive.get(key);
        if (value == null && mDefaults.get(key) != null) {
            value = String.valueOf(mDefaults.get(key));
        }
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logEvent writes
// the event to android.util.Log and keeps it for the device stand-in to print (takeLogged). No
// Google services here.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;
    private static final List<String> sLogged = new ArrayList<String>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Kept as "name", or "name {key=value, ...}" when the bundle holds something.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        if (params != null && !params.isEmpty()) {
            String separator = " {";
            for (String key : new TreeSet<String>(params.keySet())) {
                event.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
            event.append('}');
        }
        // Nothing leaves the device here, whereas Firebase Analytics uploads the events it logs.
        Log.i(TAG, "logEvent: " + event);
        synchronized (sLogged) {
            sLogged.add(event.toString());
        }
    }

    /**
     * The events logged since the last call, oldest first; clears them.
     */
    public static List<String> takeLogged() {
        synchronized (sLogged) {
            List<String> logged = new ArrayList<String>(sLogged);
            sLogged.clear();
            return logged;
        }
    }
}

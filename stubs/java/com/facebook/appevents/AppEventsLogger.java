// Stand-in for Facebook's app events (com.facebook.appevents.AppEventsLogger): activateApp does
// nothing.
package com.facebook.appevents;

import android.app.Activity;

public class AppEventsLogger {

    /**
     * Empty in this stub; the real one logs an app activation event.
     */
    public static void activateApp(Activity activity) {
    }
}

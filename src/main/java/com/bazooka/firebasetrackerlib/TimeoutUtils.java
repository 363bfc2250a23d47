package com.bazooka.firebasetrackerlib;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a runnable on the main thread once a fixed timeout has passed.
 */
public class TimeoutUtils {
    public static final long TIMEOUT_MILLIS = 5000;

    /**
     * Main looper, so the runnable runs on the main thread whichever thread calls run().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TimeoutUtils newInstance() {
        return new TimeoutUtils();
    }

    public void run(Runnable runnable) {
        mHandler.postDelayed(runnable, TIMEOUT_MILLIS);
    }
}

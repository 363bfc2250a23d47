// Stand-in for Google Play services' Task (com.google.android.gms.tasks): a result that completes
// once, successfully or not; its listeners run on the main thread. No Google services here.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<OnCompleteListener<TResult>>();
    private boolean mComplete;
    private boolean mSuccessful;

    public synchronized boolean isSuccessful() {
        return mComplete && mSuccessful;
    }

    /**
     * The listener is posted to the main looper once the task is done (at once if it already is).
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored here; the Play services Task drops a listener scoped to an
        // activity once that activity stops.
        synchronized (this) {
            if (!mComplete) {
                mListeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    /**
     * Called once, from any thread, by the stand-in that runs the work.
     */
    public void setComplete(boolean successful) {
        List<OnCompleteListener<TResult>> listeners;
        synchronized (this) {
            mComplete = true;
            mSuccessful = successful;
            listeners = new ArrayList<OnCompleteListener<TResult>>(mListeners);
            mListeners.clear();
        }
        for (OnCompleteListener<TResult> listener : listeners) {
            post(listener);
        }
    }

    private void post(final OnCompleteListener<TResult> listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}

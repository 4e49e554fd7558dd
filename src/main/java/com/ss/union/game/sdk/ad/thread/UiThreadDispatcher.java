/*
 * Chooses how a single runnable reaches the UI thread.
 */
package com.ss.union.game.sdk.ad.thread;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Runs work on the UI thread: at once when already there, else queued.
 */
public class UiThreadDispatcher {

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            // Activity.runOnUiThread runs the runnable at once when called on the UI thread and
            // posts it otherwise.
            activity.runOnUiThread(runnable);
        } else {
            // Without an activity the runnable is always queued, even when called on the main
            // thread.
            MainThreadExecutor.post(runnable);
        }
    }
}

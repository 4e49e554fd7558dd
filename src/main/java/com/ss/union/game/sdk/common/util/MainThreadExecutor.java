/*
 * Gives the module one shared way to queue work on the main thread.
 */
package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through a handler on the main looper.
 */
public class MainThreadExecutor {

    /**
     * Built from Looper.getMainLooper rather than the current thread's looper, so the class can
     * first be used from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always queues the runnable, even when called on the main thread, so it runs after the
     * current work there.
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}

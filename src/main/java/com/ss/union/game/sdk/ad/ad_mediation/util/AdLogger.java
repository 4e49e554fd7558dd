/*
 * Writes the ad module's messages to logcat at debug level.
 */
package com.ss.union.game.sdk.ad.ad_mediation.util;

import android.util.Log;

/**
 * Log lines of the ad module, all under one tag.
 */
public class AdLogger {
    private static final String TAG = "LGMediationAd";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

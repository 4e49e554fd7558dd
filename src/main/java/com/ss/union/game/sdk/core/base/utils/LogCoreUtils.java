/*
 * Writes debug lines under one shared log tag, each prefixed with its topic, init or
 * authorization.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.util.Log;

public class LogCoreUtils {
    public static void logInit(String msg) {
        Log.d("LG_LOGGER", "[init] " + msg);
    }

    public static void logDyAuthorization(String msg) {
        Log.d("LG_LOGGER", "[dy_authorization] " + msg);
    }
}

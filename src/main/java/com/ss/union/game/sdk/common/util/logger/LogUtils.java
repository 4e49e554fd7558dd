/*
 * Writes a message to logcat at debug level under the LG_LOGGER tag.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("LG_LOGGER", msg);
    }
}

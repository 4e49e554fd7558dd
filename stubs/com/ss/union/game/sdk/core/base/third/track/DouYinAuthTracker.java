/* Stand-in for the SDK's sign-in event tracking: logs each event. */
package com.ss.union.game.sdk.core.base.third.track;

import android.util.Log;

public class DouYinAuthTracker {
    public static void recordRealName(boolean isAdult) {
        Log.d("LG_LOGGER", "track real_name is_adult = " + isAdult);
    }

    public static void recordRealNameFail() {
        Log.d("LG_LOGGER", "track real_name_fail");
    }

    public static void recordAuthSupported() {
        Log.d("LG_LOGGER", "track auth_supported");
    }

    public static void recordAuthUnsupported() {
        Log.d("LG_LOGGER", "track auth_unsupported");
    }
}

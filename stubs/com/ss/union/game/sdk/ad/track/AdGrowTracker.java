/* Stand-in for the SDK's ad growth tracking server: logs each tracked show and close. */
package com.ss.union.game.sdk.ad.track;

import android.util.Log;

public class AdGrowTracker {
    private static final String TAG = "AdGrowTracker";

    public static void trackShow(String adId) {
        Log.i(TAG, "show " + adId);
    }

    public static void trackClose(String adId) {
        Log.i(TAG, "close " + adId);
    }
}

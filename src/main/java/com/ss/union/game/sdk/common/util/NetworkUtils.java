/*
 * Answers one connectivity question using the system ConnectivityManager.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.union.game.sdk.core.base.init.task.ContextInitTask;

public class NetworkUtils {
    /**
     * Whether the device has a connected network, read through the application context that
     * ContextInitTask keeps; false before any init flow has kept one.
     */
    public static boolean isNetworkAvailable() {
        Context context = ContextInitTask.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable, just like a missing manager. An active network must also report
        // isConnected, so one that is still connecting gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

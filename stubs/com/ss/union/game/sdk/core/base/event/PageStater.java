/* Stand-in for the SDK's event reporting server: logs each event's name and parameters. */
package com.ss.union.game.sdk.core.base.event;

import android.util.Log;

import org.json.JSONObject;

public class PageStater {
    private static final String TAG = "PageStater";

    public static void onEvent(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }
}

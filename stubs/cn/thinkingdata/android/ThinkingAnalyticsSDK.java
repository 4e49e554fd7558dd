/*
 * Stand-in for the ThinkingData analytics SDK (not served by Maven Central): only the members
 * ThinkingDataAdapter calls. One instance per app id; track logs the event name and properties.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();

    private final String mAppId;
    private final String mServerUrl;

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        mAppId = appId;
        mServerUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = sInstances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId, serverUrl);
            sInstances.put(appId, instance);
            Log.i(TAG, "init appId: " + appId + " serverUrl: " + serverUrl);
        }
        return instance;
    }

    /**
     * This stub only logs the event, unlike the ThinkingData SDK, which queues it for upload to
     * the server URL.
     */
    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track [" + mAppId + "] " + eventName + " " + properties);
    }
}

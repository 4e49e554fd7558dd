/*
 * Analytics adapter for the ThinkingData SDK. Loading the class registers one instance with
 * AnalyticsManager. initAnalytics reads the app id and server URL from manifest meta-data and
 * creates the SDK instance. reportEvent turns the event's map into JSON properties and tracks the
 * event. Without both meta-data values, the adapter stays uninitialised and drops every event.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.dorrimex.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThinkingDataAdapter extends AnalyticsBaseAdapter {

    // 初始化
    static {
        // This runs once, when the class is first loaded, so the class must be loaded before
        // AnalyticsManager.initAnalytics or this adapter is never initialised.
        AnalyticsManager.ins().addAdapter(new ThinkingDataAdapter());
    }

    private static final String TAG = "ThinkingData";

    private ThinkingAnalyticsSDK mInstance;

    @Override
    public void initAnalytics(Activity act, String channel) {
        super.initAnalytics(act, channel);

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+"] Init Analytics");

        String appId = "";
        String serverUrl = "";
        try {
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            appId = ai.metaData.getString("thinkingdata.sdk.appid");
            serverUrl = ai.metaData.getString("thinkingdata.sdk.serverurl");
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Returning here leaves isInit false and mInstance null, and reportEvent checks isInit
        // before it touches mInstance.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverUrl))
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - Init] AppID: " + appId + " ServerUrl: " + serverUrl);

        mInstance = ThinkingAnalyticsSDK.sharedInstance(act, appId, serverUrl);
        isInit = true;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> eventValues) {
        if (!isInit)
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - reportEvent] EventId: " + eventId);

        // 事件参数作为事件属性上报
        JSONObject properties = new JSONObject();
        if (eventValues != null) {
            for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                try {
                    // wrap turns maps, collections and arrays into JSON objects and arrays; an
                    // entry that put rejects is skipped without losing the other entries.
                    properties.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mInstance.track(eventId, properties);
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

}

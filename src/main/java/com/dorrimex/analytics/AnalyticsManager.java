/*
 * Singleton that forwards analytics calls to every registered adapter. Adapters register through
 * addAdapter before initAnalytics. initAnalytics reads the debug flag and the channel once and
 * hands both to each adapter. After that, reportEvent, onResume and onPause go to all adapters in
 * registration order.
 */
package com.dorrimex.analytics;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorrimex.analytics.adapter.AnalyticsBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计Manager
 */
public class AnalyticsManager {

    private static final String TOP_TAG = "AnalyticsManager";
    private static AnalyticsManager _ins = null;

    public static AnalyticsManager ins() {
        if (_ins == null) {
            _ins = new AnalyticsManager();
            _ins.mAdapters = new ArrayList<>();
        }

        return _ins;
    }

    private boolean isDebug = false;    // 是否显示控制台

    private List<AnalyticsBaseAdapter> mAdapters = null;

    public void addAdapter(AnalyticsBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * 初始化统计, 渠道取自 manifest meta-data "app.channel"
     */
    public void initAnalytics(Activity activity) {
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        String channel = "";
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Using get plus toString also covers numeric values: android:value="123" is stored as
            // an Integer, which getString would miss, and it becomes "123" here.
            if (ai.metaData != null && ai.metaData.get("app.channel") != null)
                channel = ai.metaData.get("app.channel").toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, channel stays "" and initialisation still goes on.
            e.printStackTrace();
        }

        if (isDebug)
            Log.i(TOP_TAG, "initAnalytics channel: " + channel);

        // An adapter added after this loop is not initialised.
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            adapter.setDebug(isDebug);
            adapter.initAnalytics(activity, channel);
        }
    }

    /**
     * 上报事件
     */
    public void reportEvent(String eventId, HashMap<String, Object> eventValues) {
        if (isDebug)
            Log.i(TOP_TAG, "reportEvent: " + eventId);

        for (AnalyticsBaseAdapter adapter : mAdapters) {
            // The same map object goes to every adapter, so an adapter that changes it affects the
            // adapters after it.
            adapter.reportEvent(eventId, eventValues);
        }
    }

    public void onResume() {
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            adapter.onResume();
        }
    }

    public void onPause() {
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            adapter.onPause();
        }
    }
}

/*
 * Forwards analytics events to the Adjust SDK. The static block adds an instance to
 * AnalyticsManager when the class loads. initAnalytics reads an app token, an optional default
 * tracker id and a JSON map from event id to Adjust event token out of the manifest meta-data,
 * then starts the SDK and hooks activity resume and pause into it. reportEvent does nothing until
 * that setup has set isInit, and it sends only events that have a token, adding revenue from an
 * "iap" or "iaa" payload when one is present.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.dorrimex.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AdjustAdapter extends AnalyticsBaseAdapter {

    // 初始化
    static {
        AnalyticsManager.ins().addAdapter(new AdjustAdapter());
    }

    private static final String TAG = "Adjust";

    /**
     * Filled in initAnalytics; reportEvent drops any event id that has no entry here.
     */
    private HashMap<String, String> mEventTokens = new HashMap<>();     // 事件Tokens

    @Override
    public void initAnalytics(Activity act, String channel) {
        super.initAnalytics(act, channel);

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+"] Init Analytics");

        // 获取AppId
        String appId = "";
        String trackerId = "";
        try {
            // Every read sits in one try block, so the first failure skips the rest. For example,
            // if "adjust.sdk.eventtokens" is missing, get returns null and toString throws, but
            // appId and trackerId were already read, so setup continues with no event tokens.
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            appId = ai.metaData.getString("adjust.sdk.apptoken");
            trackerId = ai.metaData.getString("adjust.sdk.trackerid");

            // The value is read with get and toString instead of getString, and it must hold JSON
            // object text such as {"level_up":"abc123"}.
            String eventObjStr = ai.metaData.get("adjust.sdk.eventtokens").toString();
            JSONObject eventObj = new JSONObject(eventObjStr);
            Iterator<String> iterator = eventObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = eventObj.getString(key);
                mEventTokens.put(key, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing token (getString returns null) or an empty one leaves isInit false, so every
        // later reportEvent returns at once.
        if (TextUtils.isEmpty(appId))
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - Init] AppID: " + appId + " TrackerID: " + trackerId);

        AdjustConfig adjustConfig;
        // Debug builds send to the sandbox environment with verbose logging, and all other builds
        // send to production.
        if (isDebug) {
            adjustConfig = new AdjustConfig(act, appId, AdjustConfig.ENVIRONMENT_SANDBOX);
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
        } else {
            adjustConfig = new AdjustConfig(act, appId, AdjustConfig.ENVIRONMENT_PRODUCTION);
        }

        if (!TextUtils.isEmpty(trackerId))
            adjustConfig.setDefaultTracker(trackerId);

        // Adjust holds back its first requests for 3 seconds after start.
        adjustConfig.setDelayStart(3.0);

        Adjust.onCreate(adjustConfig);

        // A new callback object is registered on each initAnalytics call that gets this far, so
        // every activity of the app forwards its resume and pause to Adjust.
        act.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        isInit = true;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> eventValues) {
        if (!isInit)
            return;
        // An empty map stands in for null so the containsKey checks below cannot throw.
        if (eventValues == null)
            eventValues = new HashMap<>();

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - reportEvent] EventId: " + eventId + " " + eventValues.toString());

        // The event is still logged in debug builds before this check, but it is not sent unless
        // it has a token.
        if (!mEventTokens.containsKey(eventId))
            return;

        String eventToken = mEventTokens.get(eventId);
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);

        // IAP
        if (eventValues.containsKey("iap")) {
            try {
                JSONObject iap = new JSONObject(eventValues.get("iap").toString());
                adjustEvent.setRevenue(iap.getDouble("amount"), iap.getString("currency"));
                adjustEvent.setOrderId(iap.getString("orderId"));
                adjustEvent.addCallbackParameter("trans_id", iap.getString("orderId"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        // IAA
        } else if (eventValues.containsKey("iaa")) {
            try {
                // Expects fields like
                // {"revenue":0.002,"currency":"USD","sdk":"x","ad_network":"y","ad_type":"z"}.
                // Revenue is set before the callback parameters, so a missing "ad_type" still
                // leaves the revenue in place.
                JSONObject iaa = new JSONObject(eventValues.get("iaa").toString());
                adjustEvent.setRevenue(iaa.getDouble("revenue"), iaa.getString("currency"));
                adjustEvent.addCallbackParameter("sdk", iaa.getString("sdk"));
                adjustEvent.addCallbackParameter("ad_network", iaa.getString("ad_network"));
                adjustEvent.addCallbackParameter("ad_type", iaa.getString("ad_type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent even when no revenue payload was given or one failed to parse.
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

    /**
     * Only resume and pause are forwarded. The other lifecycle methods exist only to satisfy the
     * interface.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

    }

}

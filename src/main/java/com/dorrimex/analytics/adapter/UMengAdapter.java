/*
 * Forwards analytics events and game session resume and pause to UMeng. The static block adds an
 * instance to AnalyticsManager when the class loads. initAnalytics reads the app key from the
 * manifest meta-data and, if one is present, sets isInit and starts the SDK. reportEvent, onResume
 * and onPause all return at once until then, and they call the SDK with mActivity.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorrimex.analytics.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UMengAdapter extends AnalyticsBaseAdapter {

    // 初始化
    static {
        AnalyticsManager.ins().addAdapter(new UMengAdapter());
    }

    private static final String TAG = "UMeng";

    @Override
    public void initAnalytics(Activity act, String channel) {
        super.initAnalytics(act, channel);

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+"] Init Analytics");

        String appId = "";
        try {
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            appId = ai.metaData.getString("umeng.sdk.appkey");
        } catch (PackageManager.NameNotFoundException e) {
        }

        // With no key, isInit stays false, so none of the other methods reach the SDK.
        if (appId == null || appId.isEmpty())
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - Init] AppID: " + appId);

        isInit = true;

        // preInit is called before init, both with the same key and channel.
        UMConfigure.preInit(act, appId,channel);
        UMConfigure.init(act, appId, channel, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMGameAgent.init(act);
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> eventValues) {
        if (!isInit)
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - reportEvent] EventId: " + eventId);

        // An empty map sends a plain event with no attributes. A null map takes the else branch
        // and is passed to onEventObject as null.
        if (eventValues != null && eventValues.size() == 0) {
            MobclickAgent.onEvent(mActivity, eventId);
        } else {
            MobclickAgent.onEventObject(mActivity, eventId, eventValues);
        }
    }

    @Override
    public void onResume() {
        if (!isInit)
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - onResume]");

        UMGameAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        if (!isInit)
            return;

        if (isDebug)
            Log.i("AnalyticsManager", "["+TAG+" - onPause]");

        UMGameAgent.onPause(mActivity);
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

}

/*
 * Singleton that sends each ad request to every registered adapter. Adapters add themselves
 * through addAdapter, for example from static blocks loaded through MOMActivity's loadAll, and
 * they must be registered before initAd. initAd sets each adapter's debug flag and initialises it
 * after the config request. Every show and hide call, and onDestroy, goes to all adapters in
 * registration order.
 */
package com.dorrimex.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告Manager
 */
public class AdManager {

    private static final String TOP_TAG = "AdManager";
    private static AdManager _ins = null;

    /**
     * The adapter list is created together with the instance, so addAdapter works before initAd
     * has run.
     */
    public static AdManager ins() {
        if (_ins == null) {
            _ins = new AdManager();
            _ins.mAdapters = new ArrayList<>();
        }

        return _ins;
    }

    private boolean isDebug = false;    // 是否显示控制台

    /** 开屏广告是否已展示 */
    public boolean splashShowed = false;

    /**
     * Every adapter receives the same callback object; what each JSONObject carries is up to the
     * adapter that fires it.
     */
    public interface AdCallBack {
        void onStart(JSONObject data);
        void onClick(JSONObject data);
        void onFinish(JSONObject data);
    }

    private List<AdBaseAdapter> mAdapters = null;

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * 初始化广告: 先填充广告配置, 再初始化各适配器
     */
    public void initAd(Activity activity) {
        // Logging here follows the app's debuggable flag, so a non-debuggable build logs nothing
        // from this class.
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebug)
            Log.i(TOP_TAG, "initAd");

        AdConfig.getIns().requestConfig(activity, "", mAdapters);

        // An adapter added after this loop has run is never initialised by it.
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.setDebug(isDebug);
            adapter.initAd(activity);
        }
    }

    public void showBanner(AdCallBack callBack) {
        if (isDebug)
            Log.i(TOP_TAG, "showBanner");

        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showBanner(callBack);
        }
    }

    public void hideBanner() {
        if (isDebug)
            Log.i(TOP_TAG, "hideBanner");

        for (AdBaseAdapter adapter : mAdapters) {
            adapter.hideBanner();
        }
    }

    public void showInter(AdCallBack callBack) {
        if (isDebug)
            Log.i(TOP_TAG, "showInter");

        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showInter(callBack);
        }
    }

    /**
     * 任一适配器有激励广告即为 true; 每个适配器都会被询问, 未就绪的会开始加载
     */
    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            // The adapter call sits to the left of ||, so every adapter is asked even after one
            // has reported ready; with no adapters the result stays false.
            ready = adapter.isVideoReady() || ready;
        }

        if (isDebug)
            Log.i(TOP_TAG, "isVideoReady: " + ready);

        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        if (isDebug)
            Log.i(TOP_TAG, "showVideo");

        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showVideo(callBack);
        }
    }

    public void showSplash(AdCallBack callBack) {
        if (isDebug)
            Log.i(TOP_TAG, "showSplash");

        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showSplash(callBack);
        }
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }
}

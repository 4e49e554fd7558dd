/*
 * Base class for analytics SDK adapters; every hook is a no-op, so a subclass overrides what its
 * SDK needs. AnalyticsManager calls setDebug before initAnalytics, so isDebug is already set when
 * a subclass initialises.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * 统计基类适配器
 */
public class AnalyticsBaseAdapter {

    /** 是否Debug 模式 */
    protected boolean isDebug = false;

    /** 是否初始化 */
    protected boolean isInit = false;

    protected Activity mActivity;

    /** 是否打印log */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 初始化
     * @param activity activity
     * @param channel 渠道
     */
    public void initAnalytics(Activity activity, String channel) {
        // The channel is not stored here.
        mActivity = activity;
    }

    /**
     * 上报事件
     */
    public void reportEvent(String eventId, HashMap<String, Object> eventValues) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 获取SDK名称
     */
    public String analyticsName() {
        return "Base";
    }
}

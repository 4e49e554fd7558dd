/*
 * Base class for ad SDK adapters. Every operation is a no-op and isVideoReady is false, so a
 * subclass overrides only what its network supports. AdManager calls setDebug and then initAd, and
 * afterwards the show, hide and destroy methods. The protected flags and callback fields hold
 * per-format load and display state for subclasses, and mConfigValue carries the slot keys.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;

import com.dorrimex.ad.AdManager;

/**
 * 广告基类适配器
 */
public class AdBaseAdapter {

    /** 是否Debug 模式 */
    protected boolean isDebug = false;

    /** 是否初始化 */
    protected boolean isInit = false;

    /** 是否已去除广告 */
    protected boolean isRemoveAds = false;

    protected Activity mActivity;

    /** 广告位配置, 由 AdConfig 填充 */
    public ConfigValue mConfigValue = new ConfigValue();

    // 回调
    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adSplashCallBack;

    // Banner
    protected boolean isTryShowBanner = false;
    protected boolean isBannerLoading = false;
    protected boolean isBannerReady = false;

    // 插屏
    protected boolean isInterLoading = false;
    protected boolean isInterReady = false;

    // 激励视频
    protected boolean isVideoLoading = false;
    protected boolean isVideoReady = false;
    protected boolean isVideoPlayFinish = false;

    /** 是否打印log */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 初始化
     * @param activity activity
     */
    public void initAd(Activity activity) {
        // An override that skips super leaves mActivity null.
        mActivity = activity;
    }

    /**
     * 获取SDK名称
     */
    public String adName() {
        // Subclasses return their SDK's name; "Base" marks an adapter that did not override this
        // method.
        return "Base";
    }

    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
    }

    public void hideBanner() {
    }

    public void showInter(AdManager.AdCallBack adInterCallBack) {
    }

    /**
     * Returning false keeps an adapter without reward video from making AdManager.isVideoReady
     * true.
     */
    public boolean isVideoReady() {
        return false;
    }

    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
    }

    public void showSplash(AdManager.AdCallBack adSplashCallBack) {
    }

    public void onDestroy() {
    }

    public void loadBannerAds() {
    }

    public void loadInterAds() {
    }

    public void loadRewardAds() {
    }

    public void loadSplashAds() {
    }

    /**
     * 广告位配置
     */
    public static class ConfigValue {
        /**
         * Every key starts as "" rather than null, so toString prints empty values, not "null",
         * until a field is set.
         */
        public String appId = "";
        public String appKey = "";
        public String bannerKey = "";
        public String interKey = "";
        public String videoKey = "";
        public String nativeKey = "";
        public String floatKey = "";
        public String boxKey = "";
        public String splashKey = "";

        @Override
        public String toString() {
            // Produces one line with all nine keys, each labelled and in field order.
            return "appId: " + appId + " appKey: " + appKey + " bannerKey: " + bannerKey
                    + " interKey: " + interKey + " videoKey: " + videoKey + " nativeKey: " + nativeKey
                    + " floatKey: " + floatKey + " boxKey: " + boxKey + " splashKey: " + splashKey;
        }
    }
}

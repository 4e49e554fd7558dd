/*
 * Exposes one process-wide service that turns the game's ad requests into calls on the mediation
 * SDK's GM ad classes and hands results back through listener objects. Each load method builds a
 * slot from its DTO with AdSlotFactory and fails fast with a fixed error when no slot comes back.
 * Otherwise it creates a fresh GM ad object for the DTO's codeID and starts loading it.
 * Load-success and load-failure callbacks may send a detection report through AdEventReporter, and
 * every SDK callback then posts the listener call through MainThreadExecutor, with successful ones
 * wrapping the GM object in a type the listener accepts. Personalized-ad state lives in
 * PersonalAdsConfig, while the location switch lives in the singleton's own field.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.ss.union.game.sdk.ad.ad_mediation.AdConfig;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.personalized.PersonalAdsConfig;
import com.ss.union.game.sdk.ad.ad_mediation.report.AdEventReporter;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdSlotFactory;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲mediation广告管理类
 */
public class LGMediationAdServiceImpl implements LGMediationAdService {

    /**
     * Package-private slot-type labels, visible to other classes in this package; nothing in this
     * class reads them.
     */
    static final String FULL_VIDEO_SLOT_TYPE = "union_full";
    static final String REWARD_SLOT_TYPE = "union_reward";

    private static final String LOG_TAG = "LGUnifyAdManagerImpl";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a reference to a
     * half-built object to another thread.
     */
    private static volatile LGMediationAdServiceImpl instance;

    /**
     * Defaults to allowing location until a caller turns it off; this class only stores and
     * returns it.
     */
    private boolean locationPermissionSwitch = true;

    private LGMediationAdServiceImpl() {
    }

    /**
     * The first null check skips the lock once the instance exists, and the second check inside
     * the lock stops two racing threads from each building one, so at most one instance is ever
     * created.
     */
    public static LGMediationAdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LGMediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new LGMediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void configPersonalAdsSwitchIsOn(boolean isOn) {
        // Maps true to "1" and false to "0", then applies whatever PersonalAdsConfig now reports
        // as stored rather than the local string, so the applied value always matches the saved
        // one.
        PersonalAdsConfig.setStatus(isOn ? "1" : "0");
        PersonalAdsConfig.applyStatus(PersonalAdsConfig.getStatus());
    }


    @Override
    public void blockPersonalizedAds(boolean isOn) {
        // Inverse mapping of configPersonalAdsSwitchIsOn: blocking (true) stores "0" and
        // unblocking (false) stores "1", so blockPersonalizedAds(x) has the same effect as
        // configPersonalAdsSwitchIsOn(!x).
        PersonalAdsConfig.setStatus(isOn ? "0" : "1");
        PersonalAdsConfig.applyStatus(PersonalAdsConfig.getStatus());
    }

    /**
     * 0是非个性化。1是个性化
     */
    @Override
    public String personalizedAdsStatus() {
        // Returns the text form from PersonalAdsConfig.getStatusText rather than the raw flag read
        // by getStatus.
        return PersonalAdsConfig.getStatusText();
    }


    /**
     * 配置定位权限
     *
     * @param on true:允许获取地理位置,false：禁止获取地理位置
     */
    @Override
    public void setLocationPermissionSwitch(boolean on) {
        // Plain, unsynchronized field write on the shared singleton; a reader on another thread
        // has no visibility guarantee from this code.
        this.locationPermissionSwitch = on;
    }

    /**
     * 获取定位权限配置
     *
     * @return true:允许获取地理位置,false：禁止获取地理位置
     */
    @Override
    public boolean getLocationPermissionSwitch() {
        return this.locationPermissionSwitch;
    }


    // -----------------  加载广告  ----------------- //

    /**
     * 加载原生广告
     */
    @Override
    public void loadNativeAd(final Activity activity, final LGMediationAdNativeAdDTO adDTO, final MediationNativeAdListener listener) {
        // Flow shared by every load method here: build the slot, bail out on a null slot, create
        // the GM object, start the load, and let the callback report and then post to the
        // listener. The listener is dereferenced on every path, so callers must supply one.
        AdLogger.log("loadNativeAd() Start");
        GMAdSlotNative adSlot = AdSlotFactory.createNativeSlot(adDTO);

        // A null slot means the DTO could not be turned into a request. No SDK object is created,
        // and the listener is called synchronously on the caller's thread before this method
        // returns, unlike the SDK-driven paths, which post.
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            // The error service is told first, then the listener gets the same code -203 and
            // message, so both sinks see identical values.
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        // A new GM object is made per call and captured by the callback, which later reads its
        // load-info and cache lists for reporting. adDTO.codeID is read only after the slot check
        // passes.
        final GMUnifiedNativeAd unifiedNativeAd = new GMUnifiedNativeAd(activity, codeId);
        unifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(final List<GMNativeAd> nativeAdList) {
                AdLogger.log("loadNativeAd() AdLoaded");

                // Reporting is skipped when AdEventReporter says upload is off. The whole block
                // sits in a try that swallows any exception, so a reporting failure can never stop
                // the listener call below.
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray mediation_info = new JSONArray();

                        // Each network attempt from getAdLoadInfoList becomes an entry flagged
                        // false, carrying that attempt's error code and message.
                        List<AdLoadInfo> adLoadInfoList = unifiedNativeAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(),
                                    info.getMediationRit(), false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }

                        // Each cached result becomes an entry flagged true with code 0, a null
                        // message and its pre-eCPM. With two attempts and one cached ad,
                        // mediation_info holds three objects: two false entries, then one true
                        // entry.
                        List<GMAdEcpmInfo> adEcpmInfoList = unifiedNativeAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), true,
                                    0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }

                        // A success report passes true with code 0 and a null message, whereas the
                        // failure report carries the real code and message.
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_NATIVE, true, mediation_info, 0, null);
                    } catch (Exception ignore) {
                    }
                }

                // The listener is called through MainThreadExecutor.post rather than directly from
                // the SDK callback, and only after the report step finishes.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LGMediationAdNativeAd> list = new ArrayList<>();
                        // Conversion happens inside the posted runnable. Each GMNativeAd gets its
                        // own MediationNativeAd sharing the same adDTO, and an empty SDK list
                        // yields an empty list for the listener.
                        for (GMNativeAd gmNativeAd : nativeAdList) {
                            list.add(new MediationNativeAd(gmNativeAd, adDTO));
                        }
                        listener.onNativeAdLoad(list);
                    }
                });
            }

            @Override
            public void onAdLoadedFail(final AdError adError) {
                // Copied into finals so the posted runnable can capture them after this callback
                // returns.
                final int code = adError.code;
                // TextUtils.isEmpty treats null and "" alike, so a null SDK message becomes "" and
                // neither the error service, the report nor the listener receives null here.
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("loadNativeAd() fail " + adError.toString());
                // Every SDK load failure reaches the error service before reporting or the
                // listener, with the same fixed first argument used throughout this class.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // A failure report lists only the attempts from getAdLoadInfoList and no
                        // cached entries. An empty list produces an empty array, and the report is
                        // still sent.
                        List<AdLoadInfo> adLoadInfoList = unifiedNativeAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();
                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(), false,
                                        info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_NATIVE, false, mediation_info, code, message);
                    } catch (Exception ignore) {

                    }
                }
                // Posted like the success path, so the listener sees the failure on the
                // MainThreadExecutor side, not on the SDK callback's thread.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }
        });
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadInterstitialFullAd(final Activity activity, final LGMediationAdInterstitialFullAdDTO adDTO,
                                       final MediationInterstitialFullAdListener listener) {
        // Same slot, fail-fast, report and post flow as loadNativeAd, but with a third, cached
        // callback besides load and failure.
        AdLogger.log("loadInterstitialFullAd() Start");
        GMAdSlotInterstitialFull adSlot = AdSlotFactory.createInterstitialFullSlot(adDTO);

        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        // One GMInterstitialFullAd per call. Both the load and cached callbacks wrap this same SDK
        // object.
        final GMInterstitialFullAd interstitialFullAd = new GMInterstitialFullAd(activity, codeId);
        interstitialFullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(final AdError adError) {
                final int code = adError.code;
                // Null or empty SDK messages become "" before any of the three consumers below see
                // them.
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("onInterstitialFullLoadFail() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // Only attempt entries are reported on failure, each flagged false with
                        // that network's own error.
                        List<AdLoadInfo> adLoadInfoList = interstitialFullAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();
                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(), false,
                                        info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_INTERSTITIAL_FULL, false, mediation_info, code, message);
                    } catch (Exception ignore) {
                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onInterstitialFullAdLoad() {
                // The load callback reports attempts first, then cached entries, so the array
                // order puts false entries before true ones.
                AdLogger.log("onInterstitialFullAdLoad() AdLoaded");
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray mediation_info = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = interstitialFullAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(),
                                    info.getMediationRit(), false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }

                        // Cached entries use code 0, a null message and the network's pre-eCPM,
                        // matching the native path.
                        List<GMAdEcpmInfo> adEcpmInfoList = interstitialFullAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(),
                                    true, 0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }

                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_INTERSTITIAL_FULL, true, mediation_info, 0, null);
                    } catch (Exception ignore) {
                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new MediationInterstitialFullAd is built on every callback, so the
                        // load and cached listener calls receive two different wrapper objects
                        // around the same SDK ad.
                        listener.onInterstitialFullAdLoad(new MediationInterstitialFullAd(interstitialFullAd, adDTO));
                    }
                });
            }

            @Override
            public void onInterstitialFullCached() {
                // The cached callback sends no report and does not touch the error service; it
                // only forwards to the listener.
                AdLogger.log("onInterstitialFullCached() Cached");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInterstitialFullCached(new MediationInterstitialFullAd(interstitialFullAd, adDTO));
                    }
                });
            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final LGMediationAdFullScreenVideoAdDTO adDTO, final MediationFullScreenVideoAdListener listener) {
        // Same flow as loadInterstitialFullAd, with load, cached and failure callbacks, using the
        // full-screen ad type in reports.
        AdLogger.log("loadFullScreenVideoAd() Start");
        GMAdSlotFullVideo adSlot = AdSlotFactory.createFullVideoSlot(adDTO);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        // The single GMFullVideoAd is shared by all three callbacks for reporting and wrapping.
        final GMFullVideoAd fullVideoAd = new GMFullVideoAd(activity, codeId);
        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(final AdError adError) {
                final int code = adError.code;
                // An empty or null message is normalized to "" so the report and listener get a
                // non-null string.
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("loadFullScreenVideoAd() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // Only getAdLoadInfoList is read on failure; cached entries appear only in
                        // the success report.
                        List<AdLoadInfo> adLoadInfoList = fullVideoAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();
                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(),
                                        false, info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_FULL_SCREEN, false, mediation_info, code, message);
                    } catch (Exception ignore) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onFullVideoAdLoad() {
                AdLogger.log("loadFullScreenVideoAd() AdLoaded");
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray mediation_info = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = fullVideoAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(),
                                    info.getMediationRit(), false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }

                        // Cached entries follow the attempt entries in the array, each with code
                        // 0, a null message and the pre-eCPM.
                        List<GMAdEcpmInfo> adEcpmInfoList = fullVideoAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(),
                                    true, 0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId,
                                AdEventReporter.AD_TYPE_FULL_SCREEN, true, mediation_info, 0, null);
                    } catch (Exception ignore) {
                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Like the interstitial path, each callback makes its own
                        // FullScreenVideoAdWrapper, so load and cached deliver distinct wrapper
                        // instances.
                        listener.onFullVideoAdLoad(new FullScreenVideoAdWrapper(fullVideoAd, adDTO));
                    }
                });
            }

            @Override
            public void onFullVideoCached() {
                // No report is sent here; only the listener is informed, via a posted runnable.
                AdLogger.log("loadFullScreenVideoAd() Cached");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullVideoCached(new FullScreenVideoAdWrapper(fullVideoAd, adDTO));
                    }
                });
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void loadRewardAd(final Activity activity, final LGMediationAdRewardVideoAdDTO adDTO, final MediationRewardVideoAdListener listener) {
        // Same flow as the other loaders, with load, cached and failure callbacks, reported under
        // the reward ad type.
        AdLogger.log("loadRewardAd() Start");
        GMAdSlotRewardVideo adSlot = AdSlotFactory.createRewardVideoSlot(adDTO);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        final GMRewardAd rewardAd = new GMRewardAd(activity, codeId);
        // Unlike the interstitial and full-screen paths, one RewardVideoAdImpl is built before
        // loading starts and reused, so onRewardVideoAdLoad and onRewardVideoCached hand the
        // listener the very same object.
        final LGMediationAdRewardVideoAd lgMediationAdRewardVideoAd = new RewardVideoAdImpl(rewardAd, adDTO);
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                final int code = adError.code;
                // Null or empty becomes "", keeping the listener and the report free of null
                // messages.
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("loadRewardAd() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // Failure reports include each attempt with its own code and message,
                        // flagged false, and nothing from the cache list.
                        List<AdLoadInfo> adLoadInfoList = rewardAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();

                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(),
                                        false, info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }

                        // The top-level code and message of this report are the normalized values
                        // passed to the listener below.
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_REWARD,
                                false, mediation_info, code, message);

                    } catch (Exception ignore) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad() {
                AdLogger.log("loadRewardAd() AdLoaded");
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray mediation_info = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = rewardAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(),
                                    info.getMediationRit(), false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }
                        // Cached entries are appended after all attempt entries, each flagged true
                        // with the pre-eCPM.
                        List<GMAdEcpmInfo> adEcpmInfoList = rewardAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(),
                                    true, 0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }

                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_REWARD,
                                true, mediation_info, 0, null);
                    } catch (Exception ignore) {
                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The pre-built wrapper is passed, so any state it holds carries over to
                        // the later cached call.
                        listener.onRewardVideoAdLoad(lgMediationAdRewardVideoAd);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // The cached callback neither reports nor calls the error service, and passes the
                // same wrapper instance as the load callback.
                AdLogger.log("loadRewardAd() Cached");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached(lgMediationAdRewardVideoAd);
                    }
                });
            }
        });
    }

    /**
     * 加载横幅广告
     */
    @Override
    public void loadBannerAd(final Activity activity, final LGMediationAdNativeBannerAdDTO adDTO, final MediationBannerAdListener listener) {
        // Same flow as the other loaders, but the banner callback has only load and failure, so
        // the listener never gets a cached call from here.
        AdLogger.log("loadBannerAd() Start");
        GMAdSlotBanner adSlot = AdSlotFactory.createBannerSlot(adDTO);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        // The GMBannerAd is captured by both callbacks and is what BannerAdWrapper wraps on
        // success.
        final GMBannerAd bannerAd = new GMBannerAd(activity, codeId);
        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(final AdError adError) {
                final int code = adError.code;
                // The message is normalized the same way as the other failure paths: null or empty
                // becomes "".
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("loadBannerAd() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // The failure report collects attempt entries only, flagged false, under
                        // the banner ad type.
                        List<AdLoadInfo> adLoadInfoList = bannerAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();

                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(),
                                        false, info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }

                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_BANNER,
                                false, mediation_info, code, message);

                    } catch (Exception ignore) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log("loadBannerAd() AdLoaded");

                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {

                        JSONArray mediation_info = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = bannerAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(),
                                    false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }

                        // Cached entries get code 0, a null message and their pre-eCPM, and follow
                        // the attempt entries.
                        List<GMAdEcpmInfo> adEcpmInfoList = bannerAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(),
                                    info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }

                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_BANNER,
                                true, mediation_info, 0, null);
                    } catch (Exception ignore) {

                    }
                }

                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // A single wrapper is built per successful load, since no cached callback
                        // exists for banners.
                        listener.onBannerAdLoad(new BannerAdWrapper(bannerAd, adDTO));
                    }
                });
            }
        });
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadSplashAd(final Activity activity, final LGMediationAdSplashAdDTO adDTO, final MediationSplashAdListener listener) {
        // Same slot and fail-fast steps as the other loaders; loading also passes network request
        // info, and the callback adds a timeout case.
        AdLogger.log("loadSplashAd() Start");
        GMAdSlotSplash adSlot = AdSlotFactory.createSplashSlot(adDTO);
        if (adSlot == null) {
            AdLogger.log("adSlot is null...");
            ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", -203, "\u53c2\u6570\u9519\u8bef"));
            listener.onError(-203, "\u53c2\u6570\u9519\u8bef");
            return;
        }
        final String codeId = adDTO.codeID;
        final GMSplashAd splashAd = new GMSplashAd(activity, codeId);
        // Passed to loadAd alongside the slot. Its getters read their sources when the SDK calls
        // them, not when this object is created.
        final GMNetworkRequestInfo adNetworkRequestInfo = new GMNetworkRequestInfo() {
            @Override
            public String getAdNetworkSlotId() {
                // Returns adDTO.defaultAdRitId as it is at call time, so a later change to the DTO
                // field is what the SDK sees.
                return adDTO.defaultAdRitId;
            }

            @Override
            public String getAppId() {
                // Reads the static AdConfig.appId on each call; it must be set before the SDK asks
                // for it.
                return AdConfig.appId;
            }
        };
        splashAd.loadAd(adSlot, adNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(final AdError adError) {
                final int code = adError.code;
                // A null or empty message is normalized to "" before the error service, the report
                // and the listener use it.
                final String message = TextUtils.isEmpty(adError.message) ? "" : adError.message;
                AdLogger.log("loadSplashAd() fail " + adError.toString());
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", code, message));

                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        // Only attempt entries are reported on failure, under the splash ad type.
                        List<AdLoadInfo> adLoadInfoList = splashAd.getAdLoadInfoList();
                        JSONArray mediation_info = new JSONArray();

                        if (adLoadInfoList.size() > 0) {
                            for (int i = 0; i < adLoadInfoList.size(); i++) {
                                AdLoadInfo info = adLoadInfoList.get(i);
                                JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(), info.getMediationRit(),
                                        false, info.getErrCode(), info.getErrMsg());
                                mediation_info.put(mediationInfo);
                            }
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_SPLASH,
                                false, mediation_info, code, message);

                    } catch (Exception ignore) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onSplashAdLoadSuccess() {
                AdLogger.log("loadSplashAd() load success");

                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray mediation_info = new JSONArray();
                        List<AdLoadInfo> adLoadInfoList = splashAd.getAdLoadInfoList();
                        for (int i = 0; i < adLoadInfoList.size(); i++) {
                            AdLoadInfo info = adLoadInfoList.get(i);
                            JSONObject mediationInfo = AdEventReporter.buildAdnInfo(info.getAdnName(),
                                    info.getMediationRit(), false, info.getErrCode(), info.getErrMsg());
                            mediation_info.put(mediationInfo);
                        }

                        // Cached entries use code 0, a null message and the pre-eCPM, after the
                        // attempt entries.
                        List<GMAdEcpmInfo> adEcpmInfoList = splashAd.getCacheList();
                        for (int j = 0; j < adEcpmInfoList.size(); j++) {
                            GMAdEcpmInfo info = adEcpmInfoList.get(j);

                            JSONObject mediationInfo = AdEventReporter.buildAdnInfoWithEcpm(info.getAdNetworkPlatformName(),
                                    info.getAdNetworkRitId(), true, 0, null, info.getPreEcpm());
                            mediation_info.put(mediationInfo);
                        }

                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_LOAD, codeId, AdEventReporter.AD_TYPE_SPLASH,
                                true, mediation_info, 0, null);

                    } catch (Exception ignore) {

                    }
                }

                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new SplashAdImpl wraps the shared GMSplashAd and the DTO for the
                        // listener.
                        listener.onSplashAdLoad(new SplashAdImpl(splashAd, adDTO));
                    }
                });
            }

            // A timeout sends no report, does not call the error service, and the listener gets
            // onTimeout instead of onError.
            @Override
            public void onAdLoadTimeout() {
                AdLogger.log("loadSplashAd() timeout");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
        });
    }

    @Override
    public String getSDKVersion() {
        // Delegates straight to GMMediationAdSdk.getSdkVersion, so the result is the SDK's
        // version, not this wrapper's.
        return GMMediationAdSdk.getSdkVersion();
    }

}

package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OhayooAdapter extends AdBaseAdapter {

    private static final String TAG = "Ohayoo";

    private LGMediationAdRewardVideoAd mRewardVideoAd;
    private LGMediationAdInterstitialFullAd mInterstitialAd;
    /**
     * Package-private rather than private so BannerAdListener in this package can store a freshly
     * loaded banner here.
     */
    LGMediationAdBannerAd mBannerAd;

    private LGMediationAdSplashAd mSplashAd;

    // Banner
    private int mBannerPosY = 0;
    /**
     * Set true only by the banner's onAdShow. The 3-second check below reads it to decide whether
     * to reload.
     */
    private boolean isBannerShow = false;

    static {
        // Runs once when the class is loaded, registering a single instance with AdManager.
        // Creating more instances elsewhere does not register them.
        AdManager.ins().addAdapter(new OhayooAdapter());
    }

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
        }

        // Every load method returns early until this flag is set, so nothing is requested before
        // initAd has run.
        isInit = true;
    }

    @Override
    public void showBanner(final AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }
        // Stays true until hideBanner. BannerAdListener re-calls showBanner when a banner finishes
        // loading, so a show requested before the banner is ready still happens.
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;
        // A banner that is already showing is not shown again; that case falls to the load branch
        // like a missing banner.
        if (mBannerAd != null && !isBannerShow) {
            mBannerAd.setInteractionCallback(new LGMediationAdBannerAd.InteractionCallback() {
                @Override
                public void onAdOpened() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdOpened");
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLeftApplication");
                    }
                }

                @Override
                public void onAdClosed() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClosed");
                    }

                    if (OhayooAdapter.this.adBannerCallBack != null) {
                        OhayooAdapter.this.adBannerCallBack.onClick(new JSONObject());
                    }
                    hideBanner();
                }

                @Override
                public void onAdClicked() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                    }

                    if (OhayooAdapter.this.adBannerCallBack != null) {
                        OhayooAdapter.this.adBannerCallBack.onClick(new JSONObject());
                    }

                    loadBannerAds();
                }

                @Override
                public void onAdShow() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdShow");
                    }
                    isBannerShow = true;

                    if (OhayooAdapter.this.adBannerCallBack != null) {
                        OhayooAdapter.this.adBannerCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdShowFail(int code, String msg) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdShowFail Code:" + code + " Msg:" + msg);
                    }
                    // Dropping the banner makes the next showBanner call take the load branch
                    // instead of retrying this instance.
                    isBannerShow = false;
                    isBannerReady = false;
                    mBannerAd = null;
                }
            });
            // Placed at x 0 and vertical offset mBannerPosY.
            mBannerAd.show(mActivity, 0, mBannerPosY);

            // Reload if the banner has not shown within 3 seconds
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the reload is posted to
                    // the UI thread. Each showBanner call starts its own one-shot timer.
                    if (!isBannerShow) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadBannerAds();
                            }
                        });
                    }
                }
            }, 3000);
        } else {
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }
        // Cleared first so a banner that loads later is not shown automatically.
        isTryShowBanner = false;
        if (mBannerAd != null) {
            isBannerShow = false;
            mBannerAd.remove();
            mBannerAd = null;
            // The banner callback gets onFinish at most once per hide, because it is cleared right
            // after.
            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
                adBannerCallBack = null;
            }
            // A reload happens only when a banner existed; hiding with no banner just clears the
            // show request.
            loadBannerAds();
        }
    }

    @Override
    public void showInter(final AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }
        // The callback is stored before the readiness check. If no ad is ready, only a load starts
        // and the callback gets no event from this call.
        this.adInterCallBack = adInterCallBack;
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.setInteractionCallback(new LGMediationAdInterstitialFullAd.InteractionCallback() {
                @Override
                public void onInterstitialFullShow() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullShow");
                    }

                    if (OhayooAdapter.this.adInterCallBack != null) {
                        OhayooAdapter.this.adInterCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onInterstitialFullShowFail(int code, String msg) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullShowFail Code: " + code + " Msg: " + msg);
                    }
                    // Ends like a close: the caller gets onFinish and the next ad loads.
                    onInterstitialFullClosed();
                }

                @Override
                public void onInterstitialFullClick() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullClick");
                    }

                    if (OhayooAdapter.this.adInterCallBack != null) {
                        OhayooAdapter.this.adInterCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onInterstitialFullClosed() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullClosed");
                    }

                    // Cleared after onFinish so a repeated close event cannot notify the caller
                    // twice.
                    if (OhayooAdapter.this.adInterCallBack != null) {
                        OhayooAdapter.this.adInterCallBack.onFinish(new JSONObject());
                        OhayooAdapter.this.adInterCallBack = null;
                    }

                    // Starts loading the next interstitial so a later showInter finds one ready.
                    loadInterAds();
                }

                @Override
                public void onVideoComplete() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onVideoComplete");
                    }
                }

                @Override
                public void onVideoError() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onVideoError");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onSkippedVideo");
                    }
                }
            });
            mInterstitialAd.showInterstitialFullAd(mActivity);
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }
        // && binds tighter than ||, so this reads: ad missing, or ad not ready, or neither flagged
        // ready nor loading. loadRewardAds resets isVideoReady to false when it actually starts a
        // request. For example, a stale true flag with a null ad returns false. While a load is in
        // flight the flag is returned unchanged.
        if (mRewardVideoAd == null || !mRewardVideoAd.isReady() || !isVideoReady && !isVideoLoading) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(final AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }

        this.adVideoCallBack = adVideoCallBack;
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
                @Override
                public void onRewardedAdShow() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedAdShow");
                    }

                    // Reset on every show. Only onVideoComplete or onRewardVerify set it back to
                    // true, and it is reported as "Status" when the ad closes.
                    isVideoPlayFinish = false;

                    if (OhayooAdapter.this.adVideoCallBack != null) {
                        OhayooAdapter.this.adVideoCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onRewardedAdShowFail(int code, String msg) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedAdShowFail Code: " + code + " Msg: " + msg);
                    }
                    // Ends like a close with nothing watched: onFinish with Status false, then a reload.
                    isVideoPlayFinish = false;
                    onRewardedAdClosed();
                }

                @Override
                public void onRewardClick() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardClick");
                    }

                    if (OhayooAdapter.this.adVideoCallBack != null) {
                        OhayooAdapter.this.adVideoCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedAdClosed");
                    }

                    if (OhayooAdapter.this.adVideoCallBack != null) {
                        JSONObject params = new JSONObject();
                        // JSONObject.put declares a checked JSONException. If it is thrown,
                        // onFinish still runs with an empty object.
                        try {
                            // True when onVideoComplete or onRewardVerify fired after this ad
                            // showed, false if the ad was closed before either.
                            params.put("Status", isVideoPlayFinish);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OhayooAdapter.this.adVideoCallBack.onFinish(params);
                        OhayooAdapter.this.adVideoCallBack = null;
                    }

                    // Starts loading the next rewarded ad after the current one closes.
                    loadRewardAds();
                }

                @Override
                public void onVideoComplete() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoComplete");
                    }

                    isVideoPlayFinish = true;
                }

                @Override
                public void onVideoError() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onVideoError");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVerify");
                    }

                    isVideoPlayFinish = true;
                }

                @Override
                public void onSkippedVideo() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onSkippedVideo");
                    }
                }
            });
            mRewardVideoAd.showRewardAd(mActivity);
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showSplash(final AdManager.AdCallBack adSplashCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showSplash");
        }

        // Stored before the load branch, so the callback is still set when onSplashAdLoad calls
        // showSplash again.
        this.adSplashCallBack = adSplashCallBack;
        if (mSplashAd != null) {
            // Marked as shown as soon as a loaded splash is handed to the SDK, before onAdShow
            // confirms it.
            AdManager.ins().splashShowed = true;
            mSplashAd.setInteractionCallback(new LGMediationAdSplashAd.InteractionCallback() {
                @Override
                public void onAdShow() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdShow");
                    }

                    if (OhayooAdapter.this.adSplashCallBack != null) {
                        OhayooAdapter.this.adSplashCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdShowFail(int code, String msg) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdShowFail Code: " + code + " Msg: " + msg);
                    }
                    // Ends like a dismiss, so a launch waiting on the splash goes on.
                    onAdDismiss();
                }

                @Override
                public void onAdClicked() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdClicked");
                    }

                    if (OhayooAdapter.this.adSplashCallBack != null) {
                        OhayooAdapter.this.adSplashCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onAdSkip() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdSkip");
                    }
                }

                @Override
                public void onAdDismiss() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdDismiss");
                    }

                    if (OhayooAdapter.this.adSplashCallBack != null) {
                        OhayooAdapter.this.adSplashCallBack.onFinish(new JSONObject());
                    }
                }
            });
            mSplashAd.showSplashAd(mActivity);
        } else {
            // When no splash is loaded, this only starts a load. onSplashAdLoad then shows it with
            // the stored callback.
            loadSplashAds();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling each ad after release makes any later show call take its load branch instead of
        // using a destroyed object.
        if (mBannerAd != null) {
            mBannerAd.remove();
            mBannerAd = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public void loadBannerAds() {
        if (!isInit || isBannerLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        }

        if (TextUtils.isEmpty(mConfigValue.bannerKey)) {
            return;
        }

        // The old banner leaves the screen, so the one loaded next is shown in its place.
        if (mBannerAd != null) {
            isBannerShow = false;
            mBannerAd.remove();
            mBannerAd = null;
        }

        final LGMediationAdNativeBannerAdDTO slotConfig = new LGMediationAdNativeBannerAdDTO();
        slotConfig.context = mActivity;
        slotConfig.codeID = mConfigValue.bannerKey;
        slotConfig.isPopDownLoadWindow = true;
        isBannerLoading = true;
        isBannerReady = false;

        LGAdManager
                .getMediationAdService()
                .loadBannerAd(mActivity, slotConfig, new BannerAdListener(this));
    }

    @Override
    public void loadInterAds() {
        // isRemoveAds blocks banner, interstitial and splash loads. loadRewardAds does not check
        // it, so rewarded ads still load when ads are removed.
        if (!isInit || isInterLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadInterAds");
        }

        // With no interstitial key the method returns before setting isInterLoading, so later
        // calls keep trying.
        if (TextUtils.isEmpty(mConfigValue.interKey)) {
            return;
        }

        // The old ad is released before requesting a new one. Until a load callback arrives
        // mInterstitialAd is null, and showInter's retry is rejected by isInterLoading.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }

        final LGMediationAdInterstitialFullAdDTO slotConfig = new LGMediationAdInterstitialFullAdDTO();
        slotConfig.context = mActivity;
        slotConfig.codeID = mConfigValue.interKey;
        // Height must be strictly greater than width to get 1, so a square screen gets 2. For
        // example, 1080 wide by 2340 high gives 1.
        slotConfig.videoPlayOrientation = MOMUtil.getScreenHeight(mActivity) > MOMUtil.getScreenWidth(mActivity) ? 1 : 2; // 1 = portrait | 2 = landscape
        slotConfig.userID = MOMUtil.loadDataforKey(mActivity, "OHAYOO_DEVICE_ID");
        // TextUtils.isEmpty covers both null and "", so a missing stored ID falls back to the
        // fixed string.
        slotConfig.userID = TextUtils.isEmpty(slotConfig.userID) ? "user123" : slotConfig.userID;
        slotConfig.isPopDownLoadWindow = true;
        // Set before the request so a second call made while this one is pending returns at the
        // guard.
        isInterLoading = true;
        isInterReady = false;

        LGAdManager
                .getMediationAdService()
                .loadInterstitialFullAd(mActivity, slotConfig, new LGMediationAdService.MediationInterstitialFullAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onError Code:" + code + " Msg:" + msg);
                        }

                        isInterLoading = false;
                        isInterReady = false;
                    }

                    @Override
                    public void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd lgMediationAdInterstitialFullAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullAdLoad");
                        }

                        // Both this and onInterstitialFullCached store the same ad and flags, so
                        // it does not matter which arrives first or whether both do.
                        isInterLoading = false;
                        isInterReady = true;
                        mInterstitialAd = lgMediationAdInterstitialFullAd;
                    }

                    @Override
                    public void onInterstitialFullCached(LGMediationAdInterstitialFullAd interstitialFullAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialFullCached");
                        }

                        isInterLoading = false;
                        isInterReady = true;
                        mInterstitialAd = interstitialFullAd;
                    }
                });
    }

    @Override
    public void loadRewardAds() {
        if (!isInit || isVideoLoading) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        }

        if (TextUtils.isEmpty(mConfigValue.videoKey)) {
            return;
        }

        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }

        final LGMediationAdRewardVideoAdDTO slotConfig = new LGMediationAdRewardVideoAdDTO();
        slotConfig.context = mActivity;
        slotConfig.codeID = mConfigValue.videoKey;
        slotConfig.videoPlayOrientation = MOMUtil.getScreenHeight(mActivity) > MOMUtil.getScreenWidth(mActivity) ? 1 : 2; // 1 = portrait | 2 = landscape
        // Same user ID lookup and fallback as loadInterAds.
        slotConfig.userID = MOMUtil.loadDataforKey(mActivity, "OHAYOO_DEVICE_ID");
        slotConfig.userID = TextUtils.isEmpty(slotConfig.userID) ? "user123" : slotConfig.userID;
        slotConfig.isPopDownLoadWindow = true;
        // Set before the request, so calls that arrive while it is pending, including those from
        // isVideoReady, return at the guard.
        isVideoLoading = true;
        isVideoReady = false;

        LGAdManager
                .getMediationAdService()
                .loadRewardAd(mActivity, slotConfig, new LGMediationAdService.MediationRewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onError : code : " + code + " message : " + msg);
                        }
                        isVideoLoading = false;
                        isVideoReady = false;
                    }

                    @Override
                    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd adRewardVideoAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVideoAdLoad");
                        }
                        // Either load callback marks the ad ready, and both assign the same
                        // object, so their order does not matter.
                        isVideoLoading = false;
                        isVideoReady = true;
                        mRewardVideoAd = adRewardVideoAd;
                    }

                    @Override
                    public void onRewardVideoCached(LGMediationAdRewardVideoAd adRewardVideoAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardVideoCached");
                        }
                        isVideoLoading = false;
                        isVideoReady = true;
                        mRewardVideoAd = adRewardVideoAd;
                    }
                });
    }

    @Override
    public void loadSplashAds() {
        // There is no loading flag here, so each call that passes the guard sends a new splash
        // request.
        if (!isInit || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadSplashAds");
        }

        if (TextUtils.isEmpty(mConfigValue.splashKey)) {
            return;
        }

        final LGMediationAdSplashAdDTO slotConfig = new LGMediationAdSplashAdDTO();
        slotConfig.context = mActivity;
        slotConfig.codeID = mConfigValue.splashKey;
        slotConfig.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        slotConfig.isPopDownLoadWindow = true;
        // With preLoad set, a loaded splash is shown immediately via onSplashAdLoad rather than
        // waiting for a separate showSplash call.
        slotConfig.preLoad = true;
        slotConfig.splashButtonType = 1;

        LGAdManager
                .getMediationAdService()
                .loadSplashAd(mActivity, slotConfig, new LGMediationAdService.MediationSplashAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - SplashAd] onError Code:" + code + " Msg:" + msg);
                        }
                        if (adSplashCallBack != null) {
                            adSplashCallBack.onFinish(new JSONObject());
                        }
                    }

                    @Override
                    public void onTimeout() {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeout");
                        }
                        if (adSplashCallBack != null) {
                            adSplashCallBack.onFinish(new JSONObject());
                        }
                    }

                    @Override
                    public void onSplashAdLoad(LGMediationAdSplashAd mediationSplashAd) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - SplashAd] onSplashAdLoad");
                        }
                        mSplashAd = mediationSplashAd;

                        // mSplashAd is non-null at this point, so showSplash takes its show branch
                        // and does not request another load.
                        showSplash(adSplashCallBack);
                    }
                });
    }
}

/*
 * Contract for loading mediation ads of six kinds. Each load takes the activity, a request DTO of
 * the matching type and a listener, and the listener later gets either onError or the loaded ad.
 * Alongside these are switches for personalised ads and location permission, and the SDK version
 * string. LGMediationAdServiceWrapper implements it by delegation and wraps only interstitials.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.util.List;

/**
 * Loads mediation ads and holds the personalised-ads and location switches. Every listener hears
 * onError(code, message) when a load fails.
 */
public interface LGMediationAdService {

    void configPersonalAdsSwitchIsOn(boolean isOn);

    void blockPersonalizedAds(boolean isOn);

    String personalizedAdsStatus();

    /**
     * The location switch has a matching getter, unlike the personalised-ads switches, whose state
     * is read through personalizedAdsStatus as a String.
     */
    void setLocationPermissionSwitch(boolean on);

    boolean getLocationPermissionSwitch();

    /**
     * The native listener receives a list, since one request can ask for several ads through the
     * DTO's adCount.
     */
    void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO adDTO, MediationNativeAdListener listener);

    void loadInterstitialFullAd(Activity activity, LGMediationAdInterstitialFullAdDTO adDTO, MediationInterstitialFullAdListener listener);

    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO adDTO, MediationFullScreenVideoAdListener listener);

    void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO adDTO, MediationRewardVideoAdListener listener);

    /**
     * Banners are requested with the native-banner DTO, which adds only whether a close button may
     * show.
     */
    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO adDTO, MediationBannerAdListener listener);

    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO adDTO, MediationSplashAdListener listener);

    String getSDKVersion();

    interface MediationNativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<LGMediationAdNativeAd> ads);
    }

    /**
     * The interstitial, full-screen and reward listeners each have a load and a cached callback
     * that carry the same ad type; through LGAdManager's service, interstitials arrive wrapped in
     * both.
     */
    interface MediationInterstitialFullAdListener {
        void onError(int code, String message);

        void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad);

        void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad);
    }

    interface MediationFullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);
    }

    interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    interface MediationBannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(LGMediationAdBannerAd ad);
    }

    interface MediationSplashAdListener {
        void onError(int code, String message);

        /**
         * Only the splash listener has onTimeout, which takes no arguments and is separate from
         * onError; the splash DTO is also the only one with a timeOut field.
         */
        void onTimeout();

        void onSplashAdLoad(LGMediationAdSplashAd ad);
    }
}

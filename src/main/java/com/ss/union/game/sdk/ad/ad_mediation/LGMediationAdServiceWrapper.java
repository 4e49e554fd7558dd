/*
 * Decorator over another LGMediationAdService. Every method passes its arguments straight to the
 * wrapped service and returns its result. The one exception is the interstitial load, which puts
 * its own listener between the service and the caller's listener so that each loaded ad is
 * re-wrapped before it is delivered.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;

/**
 * The service LGAdManager hands out. Everything goes to the wrapped service unchanged, except that
 * each loaded interstitial reaches the caller inside an InterstitialFullAdWrapper under the DTO's
 * codeID, which tracks its show and close.
 */
public class LGMediationAdServiceWrapper implements LGMediationAdService {
    /**
     * Set once in the constructor; LGAdManager supplies the implementation singleton.
     */
    private final LGMediationAdService service;

    public LGMediationAdServiceWrapper(LGMediationAdService service) {
        this.service = service;
    }

    @Override
    public void configPersonalAdsSwitchIsOn(boolean isOn) {
        service.configPersonalAdsSwitchIsOn(isOn);
    }

    @Override
    public void blockPersonalizedAds(boolean isOn) {
        service.blockPersonalizedAds(isOn);
    }

    @Override
    public String personalizedAdsStatus() {
        return service.personalizedAdsStatus();
    }

    @Override
    public void setLocationPermissionSwitch(boolean on) {
        service.setLocationPermissionSwitch(on);
    }

    @Override
    public boolean getLocationPermissionSwitch() {
        return service.getLocationPermissionSwitch();
    }

    @Override
    public void loadNativeAd(Activity activity, LGMediationAdNativeAdDTO adDTO, MediationNativeAdListener listener) {
        // Native ads pass through unwrapped, like every kind except interstitials.
        service.loadNativeAd(activity, adDTO, listener);
    }

    @Override
    public void loadInterstitialFullAd(Activity activity, final LGMediationAdInterstitialFullAdDTO adDTO,
                                       final MediationInterstitialFullAdListener listener) {
        // adDTO and listener are final because the anonymous listener captures them; every result
        // from the wrapped service comes back through it to the caller's listener.
        service.loadInterstitialFullAd(activity, adDTO, new MediationInterstitialFullAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors pass through unchanged, with nothing wrapped.
                listener.onError(code, message);
            }

            @Override
            public void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad) {
                // codeID is read when this callback runs, not when the load was requested, so
                // changing adDTO.codeID in between changes the id the wrapper gets.
                listener.onInterstitialFullAdLoad(new InterstitialFullAdWrapper(adDTO.codeID, ad));
            }

            @Override
            public void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad) {
                // A new wrapper is made here too, so the load and cached callbacks hand over two
                // different wrapper objects around the same ad.
                listener.onInterstitialFullCached(new InterstitialFullAdWrapper(adDTO.codeID, ad));
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO adDTO, MediationFullScreenVideoAdListener listener) {
        // Full-screen video, reward, banner and splash listeners go to the service as given, so
        // their ads arrive unwrapped.
        service.loadFullScreenVideoAd(activity, adDTO, listener);
    }

    @Override
    public void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO adDTO, MediationRewardVideoAdListener listener) {
        service.loadRewardAd(activity, adDTO, listener);
    }

    @Override
    public void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO adDTO, MediationBannerAdListener listener) {
        service.loadBannerAd(activity, adDTO, listener);
    }

    @Override
    public void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO adDTO, MediationSplashAdListener listener) {
        service.loadSplashAd(activity, adDTO, listener);
    }

    @Override
    public String getSDKVersion() {
        return service.getSDKVersion();
    }
}

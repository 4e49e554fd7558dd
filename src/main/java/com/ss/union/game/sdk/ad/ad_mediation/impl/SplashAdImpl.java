/*
 * Adapts a mediation splash ad to LGMediationAdSplashAd. showSplashAd moves itself to the main
 * thread when needed and attaches a new AdListener carrying the callback that
 * setInteractionCallback stored at that moment. It then hands the ad the activity's content view
 * to draw into. Events come back through the listener, which logs them and posts each one to the
 * callback on the main thread. Unlike the video wrappers, it offers no readiness check or destroy.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Wraps a loaded GMSplashAd and shows it over the activity's content. Its events go to the game's
 * InteractionCallback on the main thread.
 */
public class SplashAdImpl implements LGMediationAdSplashAd {

    /**
     * The wrapped splash ad; only its listener and show methods are called here.
     */
    private final GMSplashAd splashAd;
    /**
     * Read only for codeID in the show log.
     */
    private final LGMediationAdSplashAdDTO dto;
    private InteractionCallback interactionCallback;

    public SplashAdImpl(GMSplashAd splashAd, LGMediationAdSplashAdDTO dto) {
        this.splashAd = splashAd;
        this.dto = dto;
    }

    @Override
    public void showSplashAd(final Activity activity) {
        // Views must be touched on the main thread, so a call from any other thread is reposted
        // and this method runs again there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showSplashAd(activity);
                }
            });
            return;
        }
        AdLogger.log("showSplashAd() Start " + dto.codeID);
        splashAd.setAdSplashListener(new AdListener(interactionCallback));
        // android.R.id.content is the frame that holds the activity's layout, so the ad is drawn
        // inside that frame, over the game's own views.
        splashAd.showAd((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        interactionCallback = callback;
    }

    /**
     * Bound at show time with the callback set at that moment. Each event is logged, then posted
     * to the callback on the main thread; with no callback it is only logged.
     */
    private static class AdListener implements GMSplashAdListener {
        private final InteractionCallback callback;

        AdListener(InteractionCallback callback) {
            this.callback = callback;
        }

        /**
         * Logs the event, then posts the callback call to the main thread; if show ran with no
         * callback set, events are only logged.
         */
        private void relay(String event, Runnable toCallback) {
            AdLogger.log("SplashAd " + event);
            if (callback == null) {
                AdLogger.log("SplashAd InteractionCallback is null");
                return;
            }
            MainThreadExecutor.post(toCallback);
        }

        @Override
        public void onAdClicked() {
            relay("onAdClicked", new Runnable() {
                @Override
                public void run() {
                    callback.onAdClicked();
                }
            });
        }

        @Override
        public void onAdShow() {
            relay("onAdShow", new Runnable() {
                @Override
                public void run() {
                    callback.onAdShow();
                }
            });
        }

        @Override
        public void onAdShowFail(final AdError adError) {
            relay("onAdShowFail", new Runnable() {
                @Override
                public void run() {
                    callback.onAdShowFail(adError.code, adError.message);
                }
            });
        }

        @Override
        public void onAdSkip() {
            relay("onAdSkip", new Runnable() {
                @Override
                public void run() {
                    callback.onAdSkip();
                }
            });
        }

        @Override
        public void onAdDismiss() {
            relay("onAdDismiss", new Runnable() {
                @Override
                public void run() {
                    callback.onAdDismiss();
                }
            });
        }
    }
}

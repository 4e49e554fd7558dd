/*
 * Holds one loaded banner and moves its view on and off an activity's content container. show and
 * remove both move to the main thread first by reposting themselves. show binds a fresh listener
 * carrying the current InteractionCallback, detaches the view from any old parent and adds it at
 * the given margins. remove detaches the view and destroys the ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Wraps a loaded GMBannerAd. show places its view on the activity's content at x, y; remove takes
 * it off and releases the ad. Its events go to the game's InteractionCallback on the main thread.
 */
public class BannerAdWrapper implements LGMediationAdBannerAd {

    private final GMBannerAd bannerAd;
    private final LGMediationAdNativeBannerAdDTO dto;
    /**
     * Not final: it can be replaced at any time, but only a later show passes the new value to the
     * ad's listener.
     */
    private InteractionCallback interactionCallback;

    public BannerAdWrapper(GMBannerAd bannerAd, LGMediationAdNativeBannerAdDTO dto) {
        this.bannerAd = bannerAd;
        this.dto = dto;
    }

    @Override
    public void show(final Activity activity, final int x, final int y) {
        // Off the main thread the call is reposted with the same arguments and returns at once, so
        // the view is touched only on the main thread and the caller does not wait.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    show(activity, x, y);
                }
            });
            return;
        }
        AdLogger.log("show BannerAd " + dto.codeID + " at " + x + " " + y);
        View bannerView = bannerAd.getBannerView();
        // A banner without a view is logged and not shown, and no callback hears about it.
        if (bannerView == null) {
            AdLogger.log("show BannerAd bannerView = null");
            return;
        }
        // Each show creates a new listener that captures the callback as it is now; a callback set
        // later reaches the ad only on the next show.
        bannerAd.setAdBannerListener(new AdListener(interactionCallback));
        // A view can have only one parent and addView throws IllegalStateException otherwise, so
        // the view is first taken off its old container; a second show therefore moves the banner.
        detach(bannerView);
        // x and y are margins from the content area's top-left.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: show(activity, 20, 100) puts the banner's top-left corner 20 px right of and
        // 100 px below the content area's top-left; LEFT, not START, keeps it on the left in
        // right-to-left layouts.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView, params);
    }

    @Override
    public void remove() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            });
            return;
        }
        AdLogger.log("remove BannerAd " + dto.codeID);
        View bannerView = bannerAd.getBannerView();
        if (bannerView != null) {
            detach(bannerView);
        }
        // The ad is destroyed even when it had no view to detach.
        bannerAd.destroy();
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        interactionCallback = callback;
    }

    private static void detach(View view) {
        // A view with no parent, because it was never shown or was already removed, is left as it
        // is.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Bound at show time with the callback set at that moment. Each event is logged, then posted
     * to the callback on the main thread; with no callback it is only logged.
     */
    private static class AdListener implements GMBannerAdListener {
        private final InteractionCallback callback;

        AdListener(InteractionCallback callback) {
            this.callback = callback;
        }

        private void relay(String event, Runnable toCallback) {
            AdLogger.log("BannerAd " + event);
            // The callback is fixed for each listener, so null here means none had been set when
            // show bound this listener.
            if (callback == null) {
                AdLogger.log("BannerAd InteractionCallback is null");
                return;
            }
            // Only the callback call is posted; the log line above is written at once, on whatever
            // thread the SDK calls from.
            MainThreadExecutor.post(toCallback);
        }

        @Override
        public void onAdOpened() {
            relay("onAdOpened", new Runnable() {
                @Override
                public void run() {
                    callback.onAdOpened();
                }
            });
        }

        @Override
        public void onAdLeftApplication() {
            relay("onAdLeftApplication", new Runnable() {
                @Override
                public void run() {
                    callback.onAdLeftApplication();
                }
            });
        }

        @Override
        public void onAdClosed() {
            relay("onAdClosed", new Runnable() {
                @Override
                public void run() {
                    callback.onAdClosed();
                }
            });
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
                    // The error's code and message are passed as separate values, so the game's
                    // callback needs no SDK error type.
                    callback.onAdShowFail(adError.code, adError.message);
                }
            });
        }
    }
}

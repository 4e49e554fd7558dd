/* Stand-in for the ad mediation SDK: a splash ad. A show covers the given container with a plain view
 * of one colour that reports shown once attached; after a short countdown the view removes itself
 * and reports dismissed. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    public static final long COUNTDOWN_MILLIS = 3000;

    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The stub ignores networkRequestInfo, so no fallback request is ever made, unlike the real
     * SDK.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkRequestInfo, final GMSplashAdLoadCallback callback) {
        final AdError error = load(slot);
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onSplashAdLoadFail(error);
                } else {
                    callback.onSplashAdLoadSuccess();
                }
            }
        });
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(final ViewGroup container) {
        final GMSplashAdListener l = listener;
        if (!isReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShowFail(notReady());
                }
            });
            return;
        }
        final View splashView = newAdView(Color.YELLOW, 0, 0, new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(splashView);
                l.onAdDismiss();
            }
        }, COUNTDOWN_MILLIS);
    }
}

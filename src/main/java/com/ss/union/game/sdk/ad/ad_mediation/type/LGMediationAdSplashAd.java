/*
 * Declares the game-facing splash ad, with only a show method and a callback setter; SplashAdImpl
 * implements it.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded splash ad, shown over an activity's content.
 */
public interface LGMediationAdSplashAd {

    void showSplashAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    /**
     * SplashAdImpl posts each call on this callback to the main thread.
     */
    interface InteractionCallback {
        void onAdShow();

        void onAdShowFail(int code, String msg);

        void onAdClicked();

        void onAdSkip();

        void onAdDismiss();
    }
}

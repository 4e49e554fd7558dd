/*
 * Declares the game-facing interstitial full-screen ad: show, readiness, destroy, a getPreEcpm
 * value, and the callback its playback events go to.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded interstitial full-screen ad.
 */
public interface LGMediationAdInterstitialFullAd {

    void showInterstitialFullAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    String getPreEcpm();

    interface InteractionCallback {
        void onInterstitialFullShow();

        /**
         * Receives an error code and message when the ad fails to show, in the same shape the
         * other ad types use.
         */
        void onInterstitialFullShowFail(int code, String msg);

        void onInterstitialFullClick();

        void onInterstitialFullClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}

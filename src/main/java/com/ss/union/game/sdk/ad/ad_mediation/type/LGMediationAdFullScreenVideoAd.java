/*
 * Declares the game-facing full-screen video ad and the callback its events go to;
 * FullScreenVideoAdWrapper implements it over a mediation ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded full-screen video ad.
 */
public interface LGMediationAdFullScreenVideoAd {

    void showFullScreenVideoAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    /**
     * FullScreenVideoAdWrapper calls each of these on the main thread, and only on the callback
     * set before the show ran.
     */
    interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdShowFail(int code, String msg);

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}

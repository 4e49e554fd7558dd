/*
 * Declares the game-facing banner ad: show places it on an activity, remove takes it away, and an
 * InteractionCallback receives its events.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded banner ad, placed on an activity at a given position.
 */
public interface LGMediationAdBannerAd {

    void show(Activity activity, int x, int y);

    void remove();

    void setInteractionCallback(InteractionCallback callback);

    interface InteractionCallback {
        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();

        void onAdClicked();

        void onAdShow();

        /**
         * Receives an error code and message when the banner cannot be shown.
         */
        void onAdShowFail(int code, String msg);
    }
}

/*
 * Declares the game-facing rewarded video ad and its callback; RewardVideoAdImpl implements it and
 * delivers every callback on the main thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A rewarded video ad.
 */
public interface LGMediationAdRewardVideoAd {

    void showRewardAd(Activity activity);

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardedAdShowFail(int code, String msg);

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        /**
         * RewardVideoAdImpl fills these from the RewardItem's rewardVerify, getAmount and
         * getRewardName.
         */
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}

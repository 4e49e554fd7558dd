/*
 * Adapts a mediation rewarded ad to the game-facing LGMediationAdRewardVideoAd interface. A call
 * to showRewardAd moves to the main thread if needed, attaches a new AdListener holding whatever
 * callback setInteractionCallback last stored, and asks the ad to play. Every event the ad raises
 * comes back through that listener, including the reward check. The listener logs each event and
 * queues the matching callback call on the main thread. isReady and destroy are forwarded
 * unchanged to the wrapped ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Wraps a GMRewardAd. It is made before the ad loads; its events go to the game's
 * InteractionCallback on the main thread.
 */
public class RewardVideoAdImpl implements LGMediationAdRewardVideoAd {

    /**
     * The wrapped ad; the listener, show, readiness and destroy calls all go to it.
     */
    private final GMRewardAd rewardAd;
    /**
     * Supplies codeID for the log line written at show time.
     */
    private final LGMediationAdRewardVideoAdDTO dto;
    /**
     * Copied into the listener at show time, so changing it later affects only later shows.
     */
    private InteractionCallback interactionCallback;

    public RewardVideoAdImpl(GMRewardAd rewardAd, LGMediationAdRewardVideoAdDTO dto) {
        this.rewardAd = rewardAd;
        this.dto = dto;
    }

    @Override
    public void showRewardAd(final Activity activity) {
        // Shown on the main thread; from any other thread the call is reposted there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The repost re-enters this method on the main thread, where the check passes and the
            // show goes on; the callback is read at that point.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showRewardAd(activity);
                }
            });
            return;
        }
        AdLogger.log("showRewardAd() Start " + dto.codeID);
        // Replaces any listener from a previous show, so each show reports only to the callback
        // captured for it.
        rewardAd.setRewardAdListener(new AdListener(interactionCallback));
        rewardAd.showRewardAd(activity);
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        return rewardAd.isReady();
    }

    @Override
    public void destroy() {
        rewardAd.destroy();
    }

    /**
     * Bound at show time with the callback set at that moment. Each event is logged, then posted
     * to the callback on the main thread; with no callback it is only logged.
     */
    private static class AdListener implements GMRewardedAdListener {
        private final InteractionCallback callback;

        AdListener(InteractionCallback callback) {
            this.callback = callback;
        }

        /**
         * Each event is logged first, and nothing is posted when the callback is null. Posting
         * always queues, so the game sees events in the order the ad raised them, after the
         * current main-thread work.
         */
        private void relay(String event, Runnable toCallback) {
            AdLogger.log("RewardVideoAd " + event);
            if (callback == null) {
                AdLogger.log("RewardVideoAd InteractionCallback is null");
                return;
            }
            MainThreadExecutor.post(toCallback);
        }

        @Override
        public void onRewardedAdShow() {
            relay("onRewardedAdShow", new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdShow();
                }
            });
        }

        @Override
        public void onRewardedAdShowFail(final AdError adError) {
            relay("onRewardedAdShowFail", new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdShowFail(adError.code, adError.message);
                }
            });
        }

        @Override
        public void onRewardClick() {
            relay("onRewardClick", new Runnable() {
                @Override
                public void run() {
                    callback.onRewardClick();
                }
            });
        }

        @Override
        public void onRewardedAdClosed() {
            relay("onRewardedAdClosed", new Runnable() {
                @Override
                public void run() {
                    callback.onRewardedAdClosed();
                }
            });
        }

        @Override
        public void onVideoComplete() {
            relay("onVideoComplete", new Runnable() {
                @Override
                public void run() {
                    callback.onVideoComplete();
                }
            });
        }

        @Override
        public void onVideoError() {
            relay("onVideoError", new Runnable() {
                @Override
                public void run() {
                    callback.onVideoError();
                }
            });
        }

        @Override
        public void onRewardVerify(final RewardItem rewardItem) {
            relay("onRewardVerify", new Runnable() {
                @Override
                public void run() {
                    // The verify flag, amount and name are taken from the RewardItem inside the
                    // posted task, so they are read on the main thread when the task runs.
                    callback.onRewardVerify(rewardItem.rewardVerify(), rewardItem.getAmount(), rewardItem.getRewardName());
                }
            });
        }

        @Override
        public void onSkippedVideo() {
            relay("onSkippedVideo", new Runnable() {
                @Override
                public void run() {
                    callback.onSkippedVideo();
                }
            });
        }
    }
}

/*
 * Adapts a mediation full-screen video ad to the game-facing LGMediationAdFullScreenVideoAd
 * interface. The game stores a callback with setInteractionCallback and then calls
 * showFullScreenVideoAd. The show runs on the main thread, binds a fresh AdListener that carries
 * the callback stored at that moment, and starts playback. The ad's events come back through that
 * listener, which logs each one and posts it to the callback on the main thread. isReady and
 * destroy pass straight through to the wrapped ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Wraps a GMFullVideoAd. Its events go to the game's InteractionCallback on the main thread.
 */
public class FullScreenVideoAdWrapper implements LGMediationAdFullScreenVideoAd {

    /**
     * The mediation ad this object owns; every call except setInteractionCallback reaches it.
     */
    private final GMFullVideoAd fullVideoAd;
    /**
     * Only its codeID is read, for the log line written at show time.
     */
    private final LGMediationAdFullScreenVideoAdDTO dto;
    /**
     * Read only when a show actually runs, so a callback set after showFullScreenVideoAd has run
     * does not reach that show's events.
     */
    private InteractionCallback interactionCallback;

    public FullScreenVideoAdWrapper(GMFullVideoAd fullVideoAd, LGMediationAdFullScreenVideoAdDTO dto) {
        this.fullVideoAd = fullVideoAd;
        this.dto = dto;
    }

    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        // Shown on the main thread; from any other thread the call is reposted there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The reposted task calls this method again, so the callback field is read when the
            // task runs on the main thread, not when the call was first made.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        AdLogger.log("showFullScreenVideoAd() Start " + dto.codeID);
        // Every show binds a new listener, which replaces any listener bound by an earlier show of
        // the same ad.
        fullVideoAd.setFullVideoAdListener(new AdListener(interactionCallback));
        fullVideoAd.showFullAd(activity);
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        return fullVideoAd.isReady();
    }

    @Override
    public void destroy() {
        fullVideoAd.destroy();
    }

    /**
     * Bound at show time with the callback set at that moment. Each event is logged, then posted
     * to the callback on the main thread; with no callback it is only logged.
     */
    private static class AdListener implements GMFullVideoAdListener {
        private final InteractionCallback callback;

        AdListener(InteractionCallback callback) {
            this.callback = callback;
        }

        /**
         * Logs before the null check, so every event reaches the log even when no callback was
         * set. The callback itself always runs later in a queued main-thread task, even when the
         * ad raised the event on the main thread.
         */
        private void relay(String event, Runnable toCallback) {
            AdLogger.log("FullScreenVideoAd " + event);
            if (callback == null) {
                AdLogger.log("FullScreenVideoAd InteractionCallback is null");
                return;
            }
            MainThreadExecutor.post(toCallback);
        }

        @Override
        public void onFullVideoAdShow() {
            relay("onFullVideoAdShow", new Runnable() {
                @Override
                public void run() {
                    callback.onFullVideoAdShow();
                }
            });
        }

        @Override
        public void onFullVideoAdShowFail(final AdError adError) {
            relay("onFullVideoAdShowFail", new Runnable() {
                @Override
                public void run() {
                    // adError's code and message are read when the posted task runs, not when the
                    // event arrives.
                    callback.onFullVideoAdShowFail(adError.code, adError.message);
                }
            });
        }

        @Override
        public void onFullVideoAdClick() {
            relay("onFullVideoAdClick", new Runnable() {
                @Override
                public void run() {
                    callback.onFullVideoAdClick();
                }
            });
        }

        @Override
        public void onFullVideoAdClosed() {
            relay("onFullVideoAdClosed", new Runnable() {
                @Override
                public void run() {
                    callback.onFullVideoAdClosed();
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

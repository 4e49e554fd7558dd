/*
 * Wraps an interstitial full-screen ad so each call is forwarded to a delegate ad, adding logging,
 * UI-thread dispatch for showing, and tracking of show and close events under the ad id. When the
 * delegate is null, every method does nothing or returns a default: false for readiness and an
 * empty string for the pre-eCPM. A callback given to setInteractionCallback goes through two
 * wrappers before it reaches the delegate. It is first decorated by AdCallbackDecorator and then
 * wrapped by InteractionCallbackWrapper, so delegate events reach the tracking wrapper first.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.track.AdGrowTracker;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.callback.AdCallbackDecorator;
import com.ss.union.game.sdk.ad.thread.UiThreadDispatcher;

public class InterstitialFullAdWrapper implements LGMediationAdInterstitialFullAd {
    private LGMediationAdInterstitialFullAd delegate;
    private String adId;

    /**
     * Package-private, so instances are only built inside this package; the delegate may be null,
     * which turns the wrapper into a no-op.
     */
    InterstitialFullAdWrapper(String adId, LGMediationAdInterstitialFullAd delegate) {
        this.adId = adId;
        this.delegate = delegate;
    }

    @Override
    public void showInterstitialFullAd(final Activity activity) {
        // With no delegate nothing is logged, dispatched or tracked.
        if (delegate == null) {
            return;
        }
        AdLogger.log("showInterstitialFullAd");
        // The show call and its tracking share one Runnable, so the show is tracked only after the
        // delegate's show call returns on the dispatched thread.
        UiThreadDispatcher.runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                delegate.showInterstitialFullAd(activity);
                AdGrowTracker.trackShow(adId);
            }
        });
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        // A null callback is dropped instead of being wrapped and passed to the delegate.
        if (delegate == null || callback == null) {
            return;
        }

        // The cast throws ClassCastException if the decorator returns an object that is not an
        // InteractionCallback; the tracking wrapper is added last so it sits outermost.
        InteractionCallback finalCallback = (InteractionCallback) new AdCallbackDecorator(delegate).wrapper(callback);
        delegate.setInteractionCallback(new InteractionCallbackWrapper(adId, finalCallback));

    }

    @Override
    public boolean isReady() {
        if (delegate == null) {
            return false;
        }
        return delegate.isReady();
    }

    @Override
    public void destroy() {
        if (delegate == null) {
            return;
        }
        delegate.destroy();
    }

    @Override
    public String getPreEcpm() {
        if (delegate == null) {
            return "";
        }
        return delegate.getPreEcpm();
    }

    /**
     * Forwards every event unchanged; only the close event adds tracking.
     */
    static class InteractionCallbackWrapper implements InteractionCallback {
        private LGMediationAdInterstitialFullAd.InteractionCallback callback;
        private String adId;

        InteractionCallbackWrapper(String adId, InteractionCallback callback) {
            this.adId = adId;
            this.callback = callback;
        }

        @Override
        public void onInterstitialFullShow() {
            callback.onInterstitialFullShow();
        }

        @Override
        public void onInterstitialFullShowFail(int code, String msg) {
            callback.onInterstitialFullShowFail(code, msg);
        }

        @Override
        public void onInterstitialFullClick() {
            callback.onInterstitialFullClick();
        }

        @Override
        public void onInterstitialFullClosed() {
            callback.onInterstitialFullClosed();
            // Close is tracked after the caller's callback returns, so an exception thrown there
            // skips the tracking.
            AdGrowTracker.trackClose(adId);
        }

        @Override
        public void onVideoComplete() {
            callback.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            callback.onVideoError();
        }

        @Override
        public void onSkippedVideo() {
            callback.onSkippedVideo();
        }
    }

}

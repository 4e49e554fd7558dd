/*
 * Wraps a mediation SDK full-screen interstitial ad behind the LGMediationAdInterstitialFullAd
 * interface. showInterstitialFullAd moves to the main thread, binds a new SDK listener that
 * carries the callback given to setInteractionCallback, and asks the SDK to show the ad. The
 * listener logs each SDK event and forwards most of them to that callback on the main thread. Show
 * success and show failure also upload a detection event with the serving network's ecpm info when
 * AdEventReporter allows it. The debug switch short-circuits both readiness and showing, so a
 * caller sees a ready ad that completes and closes at once.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.report.AdEventReporter;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdDebugSwitch;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import org.json.JSONArray;

public class MediationInterstitialFullAd implements LGMediationAdInterstitialFullAd {

    /**
     * Read only when showInterstitialFullAd binds the SDK listener, so a callback set after a show
     * reaches the ad only on the next show. It may be null, and then events are only logged.
     */
    private LGMediationAdInterstitialFullAd.InteractionCallback interactionCallback;
    /**
     * The SDK ad that all calls delegate to. Each use is null-guarded: with null, show does
     * nothing, isReady is false and getPreEcpm is empty.
     */
    private GMInterstitialFullAd interstitialFullAd;
    /**
     * Supplies codeID, the ad unit id attached to uploaded show events.
     */
    private final LGMediationAdInterstitialFullAdDTO dto;

    public MediationInterstitialFullAd(GMInterstitialFullAd interstitialFullAd, LGMediationAdInterstitialFullAdDTO dto) {
        this.interstitialFullAd = interstitialFullAd;
        this.dto = dto;
    }

    @Override
    public void showInterstitialFullAd(final Activity activity) {
        // Called off the main thread, the method reposts itself and returns at once, so the show
        // happens later and the code below only ever runs on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitialFullAd(activity);
                }
            });
            return;
        }
        // With the debug switch on, report completion and close without showing the ad
        if (AdDebugSwitch.isEnabled()) {
            // In debug mode the callback gets complete and then closed, in that order, which
            // mirrors the end of a real viewing.
            if (interactionCallback != null) {
                interactionCallback.onVideoComplete();
                interactionCallback.onInterstitialFullClosed();
            }
            return;
        }
        AdLogger.log("showInterstitialFullAd() Start");
        if (interstitialFullAd != null) {
            // The listener is bound right before each show so it captures the current
            // interactionCallback. Each binding replaces the listener from any earlier show.
            bindAdListener(interstitialFullAd, interactionCallback);
            interstitialFullAd.showAd(activity);
        }
    }

    @Override
    public void setInteractionCallback(LGMediationAdInterstitialFullAd.InteractionCallback callback) {
        interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        // Debug mode reports ready even with a null or unloaded SDK ad, which pairs with the fake
        // show path.
        if (AdDebugSwitch.isEnabled()) {
            return true;
        }
        return interstitialFullAd != null && interstitialFullAd.isReady();
    }

    @Override
    public void destroy() {
        if (interstitialFullAd != null) {
            interstitialFullAd.destroy();
        }
    }

    @Override
    public String getPreEcpm() {
        // Returns an empty string, not null, when no SDK ad is held.
        return interstitialFullAd == null ? "" : interstitialFullAd.getPreEcpm();
    }

    /**
     * Turns SDK events into InteractionCallback calls posted to the main thread. The null check on
     * callback runs inside each posted task, so a missing callback is logged rather than failing.
     */
    private void bindAdListener(final GMInterstitialFullAd ad, final InteractionCallback callback) {
        if (ad == null) {
            return;
        }
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                AdLogger.log("onInterstitialFullShow() show");
                // Upload is best-effort: any exception while building or sending the report is
                // swallowed, so it cannot stop the callback below.
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        // getShowEcpm describes the network that actually served the ad. When it
                        // is null, the report goes out with an empty array.
                        GMAdEcpmInfo gmTopAdInfo = ad.getShowEcpm();
                        if (gmTopAdInfo != null) {
                            jsonArray.put(AdEventReporter.buildAdnInfoWithEcpm(gmTopAdInfo.getAdNetworkPlatformName(), gmTopAdInfo.getAdNetworkRitId(), true, 0, null, gmTopAdInfo.getPreEcpm()));
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_SHOW, dto.codeID, AdEventReporter.AD_TYPE_INTERSTITIAL_FULL, true, jsonArray, 0, null);
                    } catch (Exception e) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullShow();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onInterstitialFullShowFail(final AdError adError) {
                AdLogger.log("onInterstitialFullShowFail() onInterstitialFullShowFail code = " + adError.code + "--message = " + adError.message);
                // The failure goes to the error-convert service tagged "03" before any reporting.
                // adError is read directly, so the SDK must pass a non-null error.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray jsonArray = new JSONArray();

                        GMAdEcpmInfo gmTopAdInfo = ad.getShowEcpm();
                        if (gmTopAdInfo != null) {
                            jsonArray.put(AdEventReporter.buildAdnInfoWithEcpm(gmTopAdInfo.getAdNetworkPlatformName(), gmTopAdInfo.getAdNetworkRitId(), false, 0, null, gmTopAdInfo.getPreEcpm()));
                        }
                        // Same report as on show, but with success false and the SDK's error code
                        // and message.
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_SHOW, dto.codeID, AdEventReporter.AD_TYPE_INTERSTITIAL_FULL, false, jsonArray, adError.code, adError.message);
                    } catch (Exception e) {

                    }
                }
                // adError is captured as final, so its code and message are read on the main
                // thread when the task runs.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullShowFail(adError.code, adError.message);
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            // Click, close, video complete, video error and skip carry no reporting; each is only
            // logged and forwarded.
            @Override
            public void onInterstitialFullClick() {
                AdLogger.log("onInterstitialFullClick() click");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullClick();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onInterstitialFullClosed() {
                AdLogger.log("onInterstitialFullClosed() close");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInterstitialFullClosed();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onVideoComplete() {
                AdLogger.log("onVideoComplete() complete");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoComplete();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onVideoError() {
                AdLogger.log("onVideoError() error");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onVideoError();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log("onSkippedVideo() skip");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSkippedVideo();
                        } else {
                            AdLogger.log("InterstitialFullAd InteractionCallback is null");
                        }
                    }
                });

            }

            // These three SDK events stop here: they are logged only and never passed to the
            // callback.
            @Override
            public void onAdOpened() {
                AdLogger.log("onAdOpened()");
            }

            @Override
            public void onAdLeftApplication() {
                AdLogger.log("onAdLeftApplication()");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                AdLogger.log("onRewardVerify()");
            }
        });
    }
}

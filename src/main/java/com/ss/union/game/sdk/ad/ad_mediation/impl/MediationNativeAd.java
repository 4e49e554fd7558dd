/*
 * Adapts a mediation SDK native express ad to LGMediationAdNativeAd and places the SDK's rendered
 * view into a caller's layout. The expected order is to set callbacks, call render, and show after
 * onRenderSuccess. onRenderSuccess stores the rendered size in adWidth and adHeight, and
 * addExpressView sizes its container from those fields. Showing wraps the express view in a
 * TTNativeAdView positioned by margins and adds it to a given parent or to the activity's content
 * view. The parent is remembered so destroy can detach the container. Show and destroy run on the
 * main thread, and the forwarded SDK events are reposted to the main thread before reaching the
 * caller's callbacks.
 */
package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.report.AdEventReporter;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;

import org.json.JSONArray;

public class MediationNativeAd implements LGMediationAdNativeAd {

    /**
     * A new container is created on each show. destroy empties it and removes it from parentView.
     */
    private TTNativeAdView adView;
    /**
     * The rendered size in dp, written on the main thread by onRenderSuccess and 0 until then.
     * addExpressView converts it with dip2Px for the container's layout size.
     */
    private float adWidth;
    private float adHeight;
    /**
     * The last parent that passed the checks in addExpressView. While it is null, destroy only
     * destroys the SDK ad and skips view removal.
     */
    private ViewGroup parentView;
    /**
     * Most methods call this without a null check, so it must be non-null for everything except
     * isReady.
     */
    public GMNativeAd nativeAd;
    /**
     * Its codeID is attached to uploaded show and render-fail events.
     */
    private LGMediationAdNativeAdDTO dto;

    public MediationNativeAd(GMNativeAd nativeAd, LGMediationAdNativeAdDTO dto) {
        this.nativeAd = nativeAd;
        this.dto = dto;
    }

    @Override
    public void showNativeAd(final ViewGroup parent) {
        // Off the main thread, the call reposts itself and returns; view work only happens on the
        // main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(parent);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd parent");
        // Zero offsets give the container no top or left margin inside the parent.
        addExpressView(parent, 0, 0);
    }

    @Override
    public void showNativeAd(final Activity activity, final int x, final int y) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(activity, x, y);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd activity" + x + " " + y);
        if (activity == null) {
            AdLogger.log("show NativeAd activity = null");
            return;
        }
        if (activity.getWindow() == null) {
            AdLogger.log("show NativeAd window = null");
            return;
        }
        // Each missing link in the chain from activity to window to decor view is logged and ends
        // the call without showing.
        if (activity.getWindow().getDecorView() == null) {
            AdLogger.log("show NativeAd decorView = null");
            return;
        }
        // android.R.id.content is the frame holding the activity's own layout. x and y become
        // pixel margins inside it, unlike the size, which is in dp.
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        addExpressView(contentView, x, y);
    }

    private void addExpressView(ViewGroup parent, int x, int y) {
        AdLogger.log("show NativeAd inner");
        if (parent == null) {
            AdLogger.log("show NativeAd parent = null");
            return;
        }
        if (parent.getContext() == null) {
            AdLogger.log("show NativeAd parent.getContext() = null");
            return;
        }

        // Recorded as soon as the parent is valid, before the express view is checked.
        this.parentView = parent;

        // The SDK's rendered view. When it is null there is nothing to show and the call ends.
        View expressView = nativeAd.getExpressView();

        if (expressView == null) {
            AdLogger.log("show NativeAd  = null");
            return;
        }

        // A view can have only one parent, so it is detached from any earlier container, such as
        // one from a previous show, before being reused.
        if (expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }

        // If detaching did not work, the view is left in place rather than added twice, which
        // Android rejects with an exception.
        if (expressView.getParent() != null) {
            AdLogger.log("show NativeAd had parent");
            return;
        }
        // The express view is centered inside the container at its own wrapped size.
        FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expressParams.gravity = Gravity.CENTER;
        expressView.setLayoutParams(expressParams);
        adView = new TTNativeAdView(parent.getContext());

        // For example, a 300 by 250 dp render gives a container of dip2Px(300) by dip2Px(250)
        // pixels, placed y pixels from the top and x from the left.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(UIUtils.dip2Px(adWidth), UIUtils.dip2Px(adHeight));
        params.topMargin = y;
        params.leftMargin = x;
        adView.setLayoutParams(params);
        adView.addView(expressView);
        parent.addView(adView);
        AdLogger.log("show NativeAd addView success" + "width = " + parent.getWidth() + " hight = " + parent.getHeight());
    }

    @Override
    public void setVideoCallback(final VideoCallback videoCallback) {
        // Each call replaces the SDK's video listener. videoCallback is called without a null
        // check inside the posted tasks, so it must be non-null. Progress updates are dropped.
        nativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                AdLogger.log("nativeAd onVideoStart");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoStart();
                    }
                });
            }

            @Override
            public void onVideoPause() {
                AdLogger.log("nativeAd onVideoPause");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoPause();
                    }
                });
            }

            @Override
            public void onVideoResume() {
                AdLogger.log("nativeAd onVideoResume");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoResume();
                    }
                });
            }

            @Override
            public void onProgressUpdate(long positionMs, long duration) {
            }

            @Override
            public void onVideoCompleted() {
                AdLogger.log("nativeAd onVideoCompleted");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoCompleted();
                    }
                });
            }

            @Override
            public void onVideoError(final AdError adError) {
                AdLogger.log("nativeAd onVideoError");
                // The error goes to the error-convert service tagged "03" on the SDK's thread,
                // before the callback is posted.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoError(adError);
                    }
                });
            }
        });
    }

    @Override
    public void setDislikeCallback(Activity activity, final DislikeCallback dislikeCallback) {
        // Only a selection reaches the caller, as onClose with the chosen position and text; show,
        // cancel and refuse are ignored.
        nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onSelected(final int position, final String value) {
                AdLogger.log("nativeAd onClose");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dislikeCallback.onClose(position, value);
                    }
                });
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void setNativeCallback(final NativeCallback nativeCallback) {
        // Replaces the SDK's native listener. nativeCallback must be non-null, because the posted
        // tasks call it directly.
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.log("nativeAd onAdShow");
                // Reporting is best-effort: exceptions are swallowed so the show callback still
                // fires.
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        GMAdEcpmInfo gmTopAdInfo = nativeAd.getShowEcpm();
                        if (gmTopAdInfo != null) {
                            jsonArray.put(AdEventReporter.buildAdnInfoWithEcpm(gmTopAdInfo.getAdNetworkPlatformName(), gmTopAdInfo.getAdNetworkRitId(), true, 0, null, gmTopAdInfo.getPreEcpm()));
                        }
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_SHOW, dto.codeID, AdEventReporter.AD_TYPE_NATIVE, true, jsonArray, 0, null);
                    } catch (Exception e) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onAdShow();
                    }
                });
            }

            @Override
            public void onAdClick() {
                AdLogger.log("nativeAd onAdClick");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onAdClicked();
                    }
                });

            }

            @Override
            public void onRenderSuccess(final float width, final float height) {
                AdLogger.log("nativeAd onRenderSuccess ," + "width = " + width + ", hight = " + height);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size is stored on the main thread before the caller is notified, so
                        // a show started from onRenderSuccess already sees it.
                        adWidth = width;
                        adHeight = height;
                        nativeCallback.onRenderSuccess(adWidth, adHeight);
                    }
                });
            }

            @Override
            public void onRenderFail(final View view, final String msg, final int code) {
                AdLogger.log("nativeAd onRenderFail");
                if (AdEventReporter.isAdGrowUploadEnabled()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        GMAdEcpmInfo gmTopAdInfo = nativeAd.getShowEcpm();
                        if (gmTopAdInfo != null) {
                            jsonArray.put(AdEventReporter.buildAdnInfoWithEcpm(gmTopAdInfo.getAdNetworkPlatformName(), gmTopAdInfo.getAdNetworkRitId(), false, 0, null, gmTopAdInfo.getPreEcpm()));
                        }
                        // A render failure is reported as a failed show with code 0 and a null
                        // message. The SDK's msg and code go only to nativeCallback.
                        AdEventReporter.reportDetectionEvent(AdEventReporter.EVENT_AD_SHOW, dto.codeID, AdEventReporter.AD_TYPE_NATIVE, false, jsonArray, 0, null);
                    } catch (Exception e) {

                    }
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onRenderFail(view, msg, code);
                    }
                });
            }
        });
    }


    @Override
    public boolean isReady() {
        // The only member that tolerates a null nativeAd.
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void destroy() {
        // Detaching views must happen on the main thread, so an off-thread call reposts itself and
        // returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            });
            return;
        }
        AdLogger.log("remove NativeAd");
        // Until addExpressView has recorded a parent there is no view to remove: only the SDK ad is
        // destroyed.
        if (parentView == null) {
            AdLogger.log("remove NativeAd mParent is null");
            nativeAd.destroy();
            return;
        }
        // The outer try catches any failure while detaching. The inner try lets the removal from
        // the parent still run when the SDK's destroy throws.
        try {
            if (adView != null) {
                adView.removeAllViews();
            }
            try {
                nativeAd.destroy();
            } catch (Throwable e) {

            }
            parentView.removeView(adView);
            AdLogger.log("remove NativeAd success");
        } catch (Throwable e) {
            AdLogger.log("remove NativeAd error " + e.getMessage());
        }

    }

    @Override
    public void render() {
        // The result arrives through onRenderSuccess or onRenderFail on the listener set by
        // setNativeCallback, so that listener should be set before this call.
        nativeAd.render();
    }

    @Override
    public String getSlotId() {
        // A null ecpm info or an empty network id yields null rather than an empty string.
        if (nativeAd.getShowEcpm() == null || TextUtils.isEmpty(nativeAd.getShowEcpm().getAdNetworkRitId())) {
            return null;
        }
        return nativeAd.getShowEcpm().getAdNetworkRitId();
    }

    @Override
    public String getAdnName() {
        // Follows the same rule as getSlotId, applied to the network platform name.
        if (nativeAd.getShowEcpm() == null || TextUtils.isEmpty(nativeAd.getShowEcpm().getAdNetworkPlatformName())) {
            return null;
        }
        return nativeAd.getShowEcpm().getAdNetworkPlatformName();
    }

    @Override
    public String getPreEcpm() {
        return nativeAd.getPreEcpm();
    }
}

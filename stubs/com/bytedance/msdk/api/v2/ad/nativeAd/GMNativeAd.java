/* Stand-in for the ad mediation SDK: one native express ad. Its express view is a plain view of one
 * colour, the slot's image size in dp, that reports shown once attached; render() reports that
 * size as rendered. It has no video and no dislike dialog, so those listeners hear nothing. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMNativeAd extends GMBaseAd {
    private final GMAdSlotNative slot;
    private GMNativeExpressAdListener listener;
    private View expressView;

    public GMNativeAd(Context context, String adUnitId, GMAdSlotNative slot) {
        super(context, adUnitId);
        this.slot = slot;
        load(slot);
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener videoListener) {
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
    }

    public void render() {
        final GMNativeExpressAdListener l = listener;
        final boolean ready = isReady();
        post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (ready) {
                    l.onRenderSuccess(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
                } else {
                    AdError error = notReady();
                    l.onRenderFail(null, error.message, error.code);
                }
            }
        });
    }

    /**
     * Null when destroyed.
     */
    public View getExpressView() {
        if (!isReady()) {
            return null;
        }
        if (expressView == null) {
            expressView = newAdView(Color.GREEN, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
        return expressView;
    }
}

/* Stand-in for the ad mediation SDK: a full-screen video ad. A load reports loaded, then cached; a show
 * of a ready ad reports shown, played to the end and closed. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        final AdError error = load(slot);
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFullVideoLoadFail(error);
                    return;
                }
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        final GMFullVideoAdListener l = listener;
        final boolean ready = isReady();
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    l.onFullVideoAdShowFail(notReady());
                    return;
                }
                l.onFullVideoAdShow();
                l.onVideoComplete();
                l.onFullVideoAdClosed();
            }
        });
    }
}

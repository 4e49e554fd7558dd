/* Stand-in for the ad mediation SDK: a rewarded video ad. A load reports loaded, then cached; a show of
 * a ready ad reports shown, played to the end, the slot's reward verified, and closed. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        final AdError error = load(slot);
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onRewardVideoLoadFail(error);
                    return;
                }
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener l = listener;
        final boolean ready = isReady();
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    l.onRewardedAdShowFail(notReady());
                    return;
                }
                l.onRewardedAdShow();
                l.onVideoComplete();
                // In this stub every show plays to the end and grants the reward, while in the
                // real SDK these events follow what the user does.
                l.onRewardVerify(new RewardItem(true, slot.getRewardAmount(), slot.getRewardName()));
                l.onRewardedAdClosed();
            }
        });
    }
}

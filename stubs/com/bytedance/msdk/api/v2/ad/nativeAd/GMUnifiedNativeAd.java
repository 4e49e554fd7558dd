/* Stand-in for the ad mediation SDK: loads the slot's count of native ads. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        final AdError error = load(slot);
        final List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; error == null && i < slot.getAdCount(); i++) {
            ads.add(new GMNativeAd(context, adUnitId, slot));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdLoadedFail(error);
                } else {
                    callback.onAdLoaded(ads);
                }
            }
        });
    }
}

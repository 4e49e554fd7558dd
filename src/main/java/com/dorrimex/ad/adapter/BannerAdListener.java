package com.dorrimex.ad.adapter;

import android.util.Log;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;

/**
 * Reads and writes the adapter's banner fields directly, which requires them to be visible within
 * this package.
 */
class BannerAdListener implements LGMediationAdService.MediationBannerAdListener {
    final OhayooAdapter adapter;

    BannerAdListener(OhayooAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int code, String message) {
        if (adapter.isDebug) {
            Log.i("AdManager", "[Ohayoo - BannerAd] onError Code:" + code + " Msg:" + message);
        }

        // Clearing the loading flag lets a later banner load try again after an error.
        adapter.isBannerLoading = false;
        adapter.isBannerReady = false;
    }

    @Override
    public void onBannerAdLoad(LGMediationAdBannerAd banner) {
        if (adapter.isDebug) {
            Log.i("AdManager", "[Ohayoo - BannerAd] onBannerAdLoad");
        }
        // The banner is stored before showBanner is called, so showBanner sees it and shows it
        // instead of loading again.
        adapter.mBannerAd = banner;
        adapter.isBannerLoading = false;
        adapter.isBannerReady = true;

        // refresh
        if (adapter.isTryShowBanner) {
            adapter.showBanner(adapter.adBannerCallBack);
        }
    }
}

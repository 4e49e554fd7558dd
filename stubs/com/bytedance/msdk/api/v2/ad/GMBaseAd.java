/* Stand-in for the ad mediation SDK: what every stand-in ad shares. A load succeeds unless the slot is
 * missing, and the ad is ready from then until destroy. The load-info and cache lists describe the
 * one stand-in network. Callbacks arrive on the main looper, as posted messages. */
package com.bytedance.msdk.api.v2.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;

public class GMBaseAd {
    public static final String NETWORK_NAME = "standin";
    public static final String PRE_ECPM = "0";
    public static final int ERROR_NO_SLOT = 40001;
    public static final int ERROR_NOT_READY = 40002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String adUnitId;
    private final List<AdLoadInfo> adLoadInfoList = new ArrayList<>();
    private final List<GMAdEcpmInfo> cacheList = new ArrayList<>();
    private boolean ready;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Records a load attempt in place of the last one; returns null on success, else the error.
     */
    protected AdError load(Object slot) {
        adLoadInfoList.clear();
        cacheList.clear();
        // In this stub only a null slot fails, while the real SDK fetches ads over the network and
        // can fail for other reasons, such as no fill.
        AdError error = slot == null ? new AdError(ERROR_NO_SLOT, "ad slot is missing") : null;
        adLoadInfoList.add(new AdLoadInfo(NETWORK_NAME, getAdNetworkRitId(), error == null ? 0 : error.code,
                error == null ? null : error.message));
        if (error == null) {
            cacheList.add(new GMAdEcpmInfo(NETWORK_NAME, getAdNetworkRitId(), PRE_ECPM));
        }
        ready = error == null;
        return error;
    }

    protected static AdError notReady() {
        return new AdError(ERROR_NOT_READY, "ad is not ready");
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    protected static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * A plain view of one colour, sized in dp, that calls onShown once, when first attached.
     */
    protected View newAdView(int color, int widthDp, int heightDp, final Runnable onShown) {
        View view = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setBackgroundColor(color);
        view.setMinimumWidth((int) (widthDp * density));
        view.setMinimumHeight((int) (heightDp * density));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private String getAdNetworkRitId() {
        return NETWORK_NAME + "-" + adUnitId;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return cacheList;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return cacheList.isEmpty() ? null : cacheList.get(0);
    }

    public String getPreEcpm() {
        return ready ? PRE_ECPM : "";
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        cacheList.clear();
        ready = false;
    }
}

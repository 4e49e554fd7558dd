/* Stand-in for the ad mediation SDK: video events of a native ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onProgressUpdate(long positionMs, long duration);

    void onVideoCompleted();

    void onVideoError(AdError adError);
}

/*
 * Declares the game-facing native express ad, with a render call and two ways to show it: inside a
 * parent view, or at a position on an activity. Three separate callbacks cover playback, the
 * dislike choice, and rendering or showing. Getters expose getSlotId, getAdnName and getPreEcpm.
 */
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;

/**
 * A loaded native express ad, shown in a parent view or at x, y on an activity.
 */
public interface LGMediationAdNativeAd {

    void showNativeAd(ViewGroup parent);

    void showNativeAd(Activity activity, int x, int y);

    void setVideoCallback(VideoCallback videoCallback);

    /**
     * Takes an activity along with the callback, unlike the other two setters.
     */
    void setDislikeCallback(Activity activity, DislikeCallback dislikeCallback);

    void setNativeCallback(NativeCallback nativeCallback);

    boolean isReady();

    void destroy();

    void render();

    String getSlotId();

    String getAdnName();

    String getPreEcpm();

    interface VideoCallback {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        /**
         * Receives the mediation AdError itself rather than a code and message.
         */
        void onVideoError(AdError adError);
    }

    interface DislikeCallback {
        void onClose(int position, String value);
    }

    interface NativeCallback {
        void onAdShow();

        void onAdClicked();

        void onRenderSuccess(float width, float height);

        /**
         * The view comes first, then the message, then the code, which is the reverse of the
         * code-then-message order the other callbacks use.
         */
        void onRenderFail(View view, String msg, int code);
    }
}

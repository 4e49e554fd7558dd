/* Stand-in for the ad mediation SDK: events of a native ad's dislike dialog (the stand-in has no dialog). */
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onShow();

    void onCancel();

    void onRefuse();
}

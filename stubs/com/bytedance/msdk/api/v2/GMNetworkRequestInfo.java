/* Stand-in for the ad mediation SDK: the ad network slot and app id a splash request may fall back on. */
package com.bytedance.msdk.api.v2;

public interface GMNetworkRequestInfo {
    String getAdNetworkSlotId();

    String getAppId();
}

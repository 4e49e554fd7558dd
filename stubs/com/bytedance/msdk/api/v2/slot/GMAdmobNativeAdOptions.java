/* Stand-in for the ad mediation SDK: native ad options for one network (ignored here). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}

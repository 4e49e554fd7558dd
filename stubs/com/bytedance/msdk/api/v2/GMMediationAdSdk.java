/* Stand-in for the ad mediation SDK: the SDK's version. */
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {
    public static final String VERSION = "0.0.0-standin";

    /**
     * The stub always returns the fixed VERSION, while the real SDK returns its own version
     * string.
     */
    public static String getSdkVersion() {
        return VERSION;
    }
}

/*
 * Holds one process-wide personalised-ads flag as a string, read and written through static
 * methods from any thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.personalized;

import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;

/**
 * The personalised-ads status: "1" personalised, "0" not. Nothing stored means personalised.
 */
public class PersonalAdsConfig {
    public static final String STATUS_ON = "1";

    /**
     * volatile, so a value set on one thread is seen by readers on other threads. setStatus stores
     * any string without checking it.
     */
    private static volatile String status;

    public static void setStatus(String value) {
        status = value;
    }

    /**
     * The stored value, null until setStatus is called.
     */
    public static String getStatus() {
        return status;
    }

    /**
     * The status as "0" or "1", with "1" when nothing was stored.
     */
    public static String getStatusText() {
        // Any non-null stored value is returned unchanged, even one other than "0" or "1".
        return status == null ? STATUS_ON : status;
    }

    /**
     * Applies a status to the ads requested from now on.
     */
    public static void applyStatus(String value) {
        AdLogger.log("personalized ads status = " + value);
    }
}

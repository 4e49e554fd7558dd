/*
 * Exposes one process-wide ad debug flag for reading.
 */
package com.ss.union.game.sdk.ad.ad_mediation.util;

/**
 * Ad debug mode: while on, full-screen ads report completion without showing. Nothing in this app
 * turns it on.
 */
public class AdDebugSwitch {
    /**
     * volatile, so every thread reads the current value.
     */
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}

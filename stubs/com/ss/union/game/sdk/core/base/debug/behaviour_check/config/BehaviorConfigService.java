/* Stand-in for the SDK's server-side behaviour config: ad reports are switched on. */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

public class BehaviorConfigService {
    public static boolean enableAdGrowUpload() {
        return true;
    }
}

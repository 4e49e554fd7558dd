/* Stand-in for the SDK's server-side service switches: plain defaults (account and sign-in enabled),
 * which tests may switch. */
package com.ss.union.game.sdk.common.service_config;

public class SdkServiceConfig {
    private static final SdkServiceConfig DEFAULT = new SdkServiceConfig();

    public final AccountComponentConfig accountComponentConfig = new AccountComponentConfig();

    public static SdkServiceConfig getDefault() {
        return DEFAULT;
    }

    public static class AccountComponentConfig {
        public boolean accountDisabled;
        public boolean douYinLoginDisabled;
    }
}

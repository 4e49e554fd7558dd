/* Stand-in for the SDK's server-side login config: the game has no user login of its own (a guest
 * is signed in by init). */
package com.ss.union.game.sdk.core.base.config;

public class ConfigManager {
    public static class LoginConfig {
        public static boolean isNoUserLogin() {
            return true;
        }
    }
}

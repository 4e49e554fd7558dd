/*
 * Builds an init callback that forwards both results to the game's own callback inside a try.
 * Anything that callback throws, Errors included, is logged with its stack trace under the SDK's
 * log tag. It never propagates to the code that reported the result.
 */
package com.ss.union.game.sdk.core.crash;

import android.util.Log;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * Wraps the game's init callback so that a throw inside it is logged instead of breaking the
 * SDK's init.
 */
public class InitCallbackWrapper {
    public LGSdkInitCallback wrap(final LGSdkInitCallback callback) {
        // A null callback gives back null rather than a wrapper, so whoever calls wrap must still
        // null-check the result before invoking it.
        if (callback == null) {
            return null;
        }
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String uid, String platform, String token, String userInfo) {
                try {
                    callback.onInitSuccess(uid, platform, token, userInfo);
                } catch (Throwable e) {
                    Log.e("LG_LOGGER", "init callback onInitSuccess threw", e);
                }
            }

            @Override
            public void onInitFailed(int code, String msg) {
                try {
                    callback.onInitFailed(code, msg);
                } catch (Throwable e) {
                    Log.e("LG_LOGGER", "init callback onInitFailed threw", e);
                }
            }
        };
    }
}

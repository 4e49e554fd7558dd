/* Stand-in for the SDK's init reporting to its servers: logs each outcome. */
package com.ss.union.game.sdk.core.base.init.reporter;

import android.util.Log;

public class InitReporter {
    public void reportInitSuccess(String uid) {
        Log.d("LG_LOGGER", "report init success uid = " + uid);
    }

    public void reportInitFail(int code, String msg) {
        Log.d("LG_LOGGER", "report init fail code = " + code + ", msg = " + msg);
    }
}

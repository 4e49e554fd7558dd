/* Stand-in for the SDK's context start-up task: keeps the application context that the SDK's
 * utilities read; fails when there is none. */
package com.ss.union.game.sdk.core.base.init.task;

import android.content.Context;

import com.ss.union.game.sdk.common.util.flow.FlowList;

public class ContextInitTask extends FlowList.Flow {
    private static volatile Context appContext;

    private final Context context;

    public ContextInitTask(Context context) {
        this.context = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void run() {
        if (context == null) {
            fail(-4, "application context = null");
            return;
        }
        appContext = context;
        finish();
    }
}

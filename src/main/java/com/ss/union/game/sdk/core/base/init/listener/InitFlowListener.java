/*
 * Passes a FlowList's result on to SDK init reporting and to SdkInitializer.
 */
package com.ss.union.game.sdk.core.base.init.listener;

import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.init.reporter.InitReporter;
import com.ss.union.game.sdk.core.base.init.task.AccountInitTask;

/**
 * Hears the end of the manual init flow: reports it, then hands the signed-in guest to
 * SdkInitializer.onSdkInitSuccess, or a failure to onSdkInitFailed.
 */
public class InitFlowListener extends FlowList.FlowListenerAdapter {
    private final InitReporter reporter;

    public InitFlowListener(InitReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onFinish() {
        // Reads the guest fields without a null check, so it relies on getGuest returning a guest
        // by the time every flow has finished.
        AccountInitTask.Guest guest = AccountInitTask.getGuest();
        reporter.reportInitSuccess(guest.uid);
        // The report is sent before SdkInitializer hears of success, and onFail keeps the same
        // report-first order.
        SdkInitializer.onSdkInitSuccess(guest.uid, guest.platform, guest.token, guest.userInfo);
    }

    @Override
    public void onFail(int code, String msg) {
        reporter.reportInitFail(code, msg);
        SdkInitializer.onSdkInitFailed(code, msg);
    }
}

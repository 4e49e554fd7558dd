/* Stand-in for the SDK's report start-up task: nothing to set up here, so it finishes at once. */
package com.ss.union.game.sdk.core.base.init.task;

import com.ss.union.game.sdk.common.util.flow.FlowList;

public class ReportInitTask extends FlowList.Flow {
    @Override
    protected void run() {
        finish();
    }
}

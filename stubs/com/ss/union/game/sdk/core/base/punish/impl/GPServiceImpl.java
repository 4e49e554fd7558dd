/* Stand-in for the SDK's punishment service (a server query): logs each request. */
package com.ss.union.game.sdk.core.base.punish.impl;

import android.util.Log;

public class GPServiceImpl {
    private static final GPServiceImpl INSTANCE = new GPServiceImpl();

    public static GPServiceImpl getGPService() {
        return INSTANCE;
    }

    public void requestPunishmentInfoWithRoleId(String roleId) {
        Log.d("LG_LOGGER", "requestPunishmentInfoWithRoleId roleId = " + roleId);
    }
}

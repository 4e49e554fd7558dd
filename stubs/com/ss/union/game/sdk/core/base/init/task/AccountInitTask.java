/* Stand-in for the SDK's account start-up task: signs in a new guest, its answer arriving later on
 * the main thread as a server's would, and keeps it as the current account. */
package com.ss.union.game.sdk.core.base.init.task;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.flow.FlowList;

import java.util.UUID;

public class AccountInitTask extends FlowList.Flow {
    private static volatile Guest guest;

    public static Guest getGuest() {
        return guest;
    }

    @Override
    protected void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
                guest = new Guest(uid, "guest", UUID.randomUUID().toString(),
                        "{\"uid\":\"" + uid + "\",\"nickname\":\"guest_" + uid + "\"}");
                finish();
            }
        });
    }

    public static class Guest {
        public final String uid;
        public final String platform;
        public final String token;
        public final String userInfo;

        Guest(String uid, String platform, String token, String userInfo) {
            this.uid = uid;
            this.platform = platform;
            this.token = token;
            this.userInfo = userInfo;
        }
    }
}

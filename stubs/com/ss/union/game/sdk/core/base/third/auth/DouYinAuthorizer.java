/* Stand-in for the SDK's real-name server: takes the auth code and answers that the user is
 * verified and adult. */
package com.ss.union.game.sdk.core.base.third.auth;

import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

public class DouYinAuthorizer {
    public static void startRealName(String authCode, String agreementName, String agreementUrl, DyRealNameCallback callback) {
        LogCoreUtils.logDyAuthorization("startRealName authCode = " + authCode + ", agreement = " + agreementName + " " + agreementUrl);
        DyRealNameEntity entity = new DyRealNameEntity();
        entity.is_real_name = true;
        entity.is_adult = true;
        callback.onSuccess(entity);
    }
}

/*
 * Receives the sign-in authorization result as an activity start and forwards it, without showing
 * any UI of its own.
 */
package com.ss.union.game.sdk.core.base.third.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Started by the sign-in SDK with the authorization result in its intent: hands the result to the
 * pending OauthManager callback, then finishes.
 */
public class TikTokLoginEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Authorization.Response response = Authorization.Response.fromIntent(getIntent());
        OauthManager.OauthCallback callback = OauthManager.init().getDyOauthCallback();
        LogCoreUtils.logDyAuthorization("authorize result: errorCode = " + response.errorCode + "---errorMsg = " + response.errorMsg);
        // With no pending callback the result is only logged. Otherwise a success passes the auth
        // code, and a failure passes the error code and message.
        if (callback == null) {
            LogCoreUtils.logDyAuthorization("dyOauthCallback is null...");
        } else if (response.isSuccess()) {
            callback.onSuc(response.authCode);
        } else {
            callback.onFail(response.errorCode, response.errorMsg);
        }
        // Called on every branch, so the activity never stays open after forwarding the result.
        finish();
    }
}

/* Stand-in for the sign-in SDK's API: authorization is supported when the sign-in app is installed;
 * authorize answers at once by starting the request's callerLocalEntry activity with the result in
 * its extras (a new auth code when the app is installed, an error otherwise). */
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import java.util.UUID;

public class DouYinOpenApi {
    static final String SIGN_IN_APP_PACKAGE = "com.ss.android.ugc.aweme";
    static final int ERR_NOT_INSTALLED = -2;

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppSupportAuthorization() {
        try {
            activity.getPackageManager().getPackageInfo(SIGN_IN_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean authorize(Authorization.Request request) {
        Authorization.Response response = new Authorization.Response();
        response.state = request.state;
        if (isAppSupportAuthorization()) {
            response.errorCode = Authorization.ERR_OK;
            response.authCode = UUID.randomUUID().toString();
        } else {
            response.errorCode = ERR_NOT_INSTALLED;
            response.errorMsg = "sign-in app not installed";
        }
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), request.callerLocalEntry);
        intent.putExtras(response.toBundle());
        activity.startActivity(intent);
        return true;
    }
}

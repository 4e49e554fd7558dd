/* Stand-in for the sign-in SDK's authorization request and response: the request names the scope,
 * a state and the app's activity that receives the result; the response is read back from that
 * activity's intent extras. */
package com.bytedance.sdk.open.aweme.authorize.model;

import android.content.Intent;
import android.os.Bundle;

public class Authorization {
    public static final int ERR_OK = 0;

    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }

    public static class Response {
        static final String EXTRA_ERROR_CODE = "authorize.error_code";
        static final String EXTRA_ERROR_MSG = "authorize.error_msg";
        static final String EXTRA_AUTH_CODE = "authorize.auth_code";
        static final String EXTRA_STATE = "authorize.state";

        public int errorCode;
        public String errorMsg;
        public String authCode;
        public String state;

        public boolean isSuccess() {
            return errorCode == ERR_OK;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_ERROR_CODE, errorCode);
            bundle.putString(EXTRA_ERROR_MSG, errorMsg);
            bundle.putString(EXTRA_AUTH_CODE, authCode);
            bundle.putString(EXTRA_STATE, state);
            return bundle;
        }

        public static Response fromIntent(Intent intent) {
            Response response = new Response();
            response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
            response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
            response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
            response.state = intent.getStringExtra(EXTRA_STATE);
            return response;
        }
    }
}

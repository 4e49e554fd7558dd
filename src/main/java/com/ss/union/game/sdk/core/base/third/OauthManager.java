/*
 * Keeps one lazily created instance that sends DouYin open-API authorize requests and holds the
 * pending OauthCallback. dyOauthLogin and the real-name path each store their callback in
 * oauthCallback before running their checks. They then send an authorize request that names
 * TikTokLoginEntryActivity as the receiving entry. getDyOauthCallback returns the stored callback
 * and release clears it. Only one callback is held at a time, because each request overwrites the
 * field.
 */
package com.ss.union.game.sdk.core.base.third;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.auth.DouYinAuthorizer;
import com.ss.union.game.sdk.core.base.third.track.DouYinAuthTracker;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * 开放能力登录授权 管理类
 */
public class OauthManager {
    /**
     * 抖音授权回调
     */
    private OauthCallback oauthCallback;
    /**
     * Declared volatile so that the double-checked locking in init publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OauthManager instance;

    /**
     * Returns the shared instance and creates it under the class lock on the first call; later
     * calls skip the lock once the field is set.
     */
    public static OauthManager init() {
        if (instance == null) {
            synchronized (OauthManager.class) {
                if (instance == null) {
                    instance = new OauthManager();
                }
            }
        }
        return instance;
    }

    private OauthManager() {
    }


    /**
     * 抖音实名认证
     *
     * @param callback 实名认证回调
     */
    public void dyRealName(Activity activity, String agreementName, String agreementUrl, DyRealNameCallback callback) {
        // Wraps the caller's callback so that DouYinAuthTracker records each real-name outcome
        // before it is forwarded; the caller's callback may be null.
        DyRealNameCallback realNameCallbackWrapper = new DyRealNameCallback() {
            @Override
            public void onSuccess(DyRealNameEntity resp) {
                DouYinAuthTracker.recordRealName(resp.is_adult);
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                DouYinAuthTracker.recordRealNameFail();
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        };
        // Works in two stages: the authorize request yields an auth code, which goes to
        // DouYinAuthorizer.startRealName with the agreement name and URL. An authorization failure
        // also goes through the wrapper, so it is recorded as a real-name failure.
        requestAuthorization(activity, new OauthCallback() {
            @Override
            public void onSuc(String authCode) {
                DouYinAuthorizer.startRealName(authCode, agreementName, agreementUrl, realNameCallbackWrapper);
            }

            @Override
            public void onFail(int code, String msg) {
                if (realNameCallbackWrapper != null) {
                    realNameCallbackWrapper.onFail(code, msg);
                } else {
                    LogCoreUtils.logDyAuthorization("dyRealNameCallback is null...");
                }
            }
        });
    }

    /**
     * 抖音实名授权
     *
     * @param callback 授权回调
     */
    private void requestAuthorization(Activity activity, OauthCallback callback) {
        // Stored before the network check, so even a request that fails at once replaces any
        // earlier pending callback.
        this.oauthCallback = callback;
        if (!NetworkUtils.isNetworkAvailable()) {
            // Without a network, this fails synchronously with code 10002 and sends no authorize
            // request.
            callback.onFail(10002, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        // Requests the real-name scope; state is a fixed value shared with dyOauthLogin.
        request.scope = "real.name.auth";
        request.state = "ww";
        //callerLocalEntry请填写为接收回调的Activity的全类名，否则接收不到回调
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();

        // A new API object is created from the activity for each request.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        douyinOpenApi.authorize(request);
    }

    /**
     * 抖音授权
     *
     * @param callback 授权回调
     */
    public void dyOauthLogin(Activity activity, OauthCallback callback) {
        this.oauthCallback = callback;
        // Failure codes are 10002 for no network, 7001000 when the service config disables
        // accounts, and 7001001 when it disables DouYin login; each one returns before any request
        // is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.onFail(10002, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7545\u901a\uff0c\u518d\u91cd\u65b0\u64cd\u4f5c");
            return;
        }
        // 线上是否关闭了账号功能
        if (SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled) {
            String accountMsg = "线上关闭账号功能";
            LogCoreUtils.logDyAuthorization("code = 7001000---msg = " + accountMsg);
            callback.onFail(7001000, accountMsg);
            return;
        }
        // 线上是否关闭了抖音登录功能
        if (SdkServiceConfig.getDefault().accountComponentConfig.douYinLoginDisabled) {
            callback.onFail(7001001, "线上关闭抖音登录");
            return;
        }
        Authorization.Request request = new Authorization.Request();
        // 授权范围
        request.scope = "user_info";
        // Only the scope differs from requestAuthorization; state and the entry activity are the
        // same.
        request.state = "ww";
        //callerLocalEntry请填写为接收回调的Activity的全类名，否则接收不到回调
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();

        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        douyinOpenApi.authorize(request);
    }

    /**
     * 抖音授权输出结果回调
     */
    public OauthCallback getDyOauthCallback() {
        // Returns the callback stored by the latest request, or null after release or before any
        // request.
        return oauthCallback;
    }

    /**
     * 授权请求结果回调
     */
    public interface OauthCallback {

        /**
         * 授权成功
         */
        public void onSuc(String authCode);

        /**
         * 授权失败
         */
        public void onFail(int code, String msg);
    }

    /**
     * Clears only the pending callback; the shared instance stays alive.
     */
    public void release() {
        this.oauthCallback = null;
    }

    /**
     * 是否支持抖音授权
     *
     * @param activity 当前 Activity上下文
     * @return true:支持 false：不支持
     */
    public boolean isSupportDouYinAuthorization(Activity activity) {
        // A new API object is created for each check, and a null result counts as unsupported.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);

        boolean isDy = false;
        if (douyinOpenApi != null) { // 不为null
            isDy = douyinOpenApi.isAppSupportAuthorization();  // 抖音是否支持授权
        }

        LogCoreUtils.logDyAuthorization("isSupportDouYinAuthorization = " + isDy + "---douYinOpenApi = null ? " + (douyinOpenApi == null));

        // DouYinAuthTracker records every check as either supported or unsupported before the
        // result is returned.
        if (isDy) {
            DouYinAuthTracker.recordAuthSupported();
        } else {
            DouYinAuthTracker.recordAuthUnsupported();
        }
        return isDy;
    }

}

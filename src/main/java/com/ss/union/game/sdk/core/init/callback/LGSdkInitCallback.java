/*
 * Receives the SDK init outcome: user and session strings on success, otherwise a code and
 * message.
 */
package com.ss.union.game.sdk.core.init.callback;

/**
 * 初始化结果回调
 */
public interface LGSdkInitCallback {
    void onInitSuccess(String uid, String platform, String token, String userInfo);

    void onInitFailed(int code, String msg);
}

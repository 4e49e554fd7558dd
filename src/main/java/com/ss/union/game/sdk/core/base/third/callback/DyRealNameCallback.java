/*
 * Reports the outcome of a real-name check: the result entity on success, otherwise a code and
 * message.
 */
package com.ss.union.game.sdk.core.base.third.callback;

import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

/**
 * 抖音实名认证回调
 */
public interface DyRealNameCallback {
    void onSuccess(DyRealNameEntity resp);

    void onFail(int code, String msg);
}

/*
 * A single shared instance writes each error entity as one error-level log line.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.impl;

import android.util.Log;

import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;

/**
 * Turns SDK errors into log lines a developer can read, tagged with the module they came from.
 */
public class ErrorConvertServiceImpl {

    private static final String TAG = "ErrorConvert";

    /**
     * Created eagerly when the class loads, so every getErrorConvertService call returns this same
     * object.
     */
    private static final ErrorConvertServiceImpl INSTANCE = new ErrorConvertServiceImpl();

    public static ErrorConvertServiceImpl getErrorConvertService() {
        return INSTANCE;
    }

    public void handleError(ErrorConvertEntity entity) {
        Log.e(TAG, "module = " + entity.module + ", code = " + entity.code + ", msg = " + entity.msg);
    }
}

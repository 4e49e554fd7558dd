/*
 * An immutable value object: all three fields are public, final and set once in the constructor.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * An error to convert: the module it came from ("01" init, "03" ads), its code and message.
 */
public class ErrorConvertEntity {
    public final String module;
    public final int code;
    public final String msg;

    public ErrorConvertEntity(String module, int code, String msg) {
        this.module = module;
        this.code = code;
        this.msg = msg;
    }
}

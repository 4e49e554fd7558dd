/*
 * Two static conversions that share the same rounding.
 */
package com.ss.union.game.sdk.common.util;

import android.content.res.Resources;

/**
 * Converts between px and dp with the system display density.
 */
public class UIUtils {

    public static int px2dip(float px) {
        // With density 3.0, px2dip(100) is 33.33 + 0.5, cast to 33; dip2Px(10) is 30.5, cast to
        // 30.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

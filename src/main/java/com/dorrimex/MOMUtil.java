/*
 * Small static helpers: screen size in pixels from the context's display metrics, and string
 * lookups in the private SharedPreferences file MOMData.
 */
package com.dorrimex;

import android.content.Context;

/**
 * 工具类
 */
public class MOMUtil {

    /**
     * Reads go only to this file name; a value saved under another file name is not found here.
     */
    private static final String PREFS_NAME = "MOMData";

    /** 屏幕宽度(像素) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(像素) */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 读取本地保存的字符串, 没有时返回 "" */
    public static String loadDataforKey(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

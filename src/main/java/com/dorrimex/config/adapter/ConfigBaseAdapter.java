/*
 * Default remote-config adapter: initConfig only stores the activity, fetch does nothing and
 * getConfig returns an empty string. The debug and init flags and the callback field are left for
 * subclasses to set and check.
 */
package com.dorrimex.config.adapter;

import android.app.Activity;

import com.dorrimex.config.ConfigManager;

/**
 * 配置基类适配器
 */
public class ConfigBaseAdapter {
    protected static final String TOP_TAG = "ConfigManager";

    /** 是否Debug 模式 */
    protected boolean isDebug = false;

    /** 是否初始化 */
    protected boolean isInit = false;

    protected Activity mActivity;

    public ConfigManager.ConfigCallBack configCallBack;

    /** 是否打印log */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 初始化
     * @param activity activity
     */
    public void initConfig(Activity activity) {
        mActivity = activity;
    }

    /**
     * 获取SDK名称
     */
    public String configName() {
        return "Base";
    }

    /**
     * 获取远程配置
     * @param callBack 结果回调
     */
    public void fetch(ConfigManager.ConfigCallBack callBack) {

    }

    /**
     * 获取远程配置
     * @param configName 配置名
     */
    public String getConfig(String configName) {
        // An empty string means no value, the same result UMengAdapter gives when it is not
        // initialised or has no value.
        return "";
    }
}

/*
 * Keeps an ordered list of remote-config adapters behind one lazily created instance. Adapters
 * register through addAdapter. initConfig sets the debug flag from the app's debuggable flag,
 * passes it to each adapter and initializes each one. fetch hands the caller's callback to every
 * adapter, or reports failure at once when the list is empty, and getConfig asks every adapter and
 * returns the last answer.
 */
package com.dorrimex.config;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dorrimex.config.adapter.ConfigBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据管理Manager
 */
public class ConfigManager {

    private static final String TOP_TAG = "ConfigManager";
    private static ConfigManager _ins = null;

    /**
     * The adapter list is created together with the instance, so addAdapter only works on the
     * object returned here.
     */
    public static ConfigManager ins() {
        if (_ins == null) {
            _ins = new ConfigManager();
            _ins.mAdapters = new ArrayList<>();
        }

        return _ins;
    }

    private boolean isDebug = false;    // 是否显示控制台

    public interface ConfigCallBack {
        void onComplete(JSONObject data);
        void onFailed();
    }

    private List<ConfigBaseAdapter> mAdapters = null;

    public void addAdapter(ConfigBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 初始化配置
     */
    public void initConfig(Activity activity) {
        if (isDebug)
            Log.i(TOP_TAG, "initConfig");

        // This replaces any value set through setDebug, so the log line above uses the earlier
        // setting.
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        for (ConfigBaseAdapter adapter : mAdapters) {
            adapter.setDebug(isDebug);
            adapter.initConfig(activity);
        }
    }

    /**
     * 配置项获取
     */
    public void fetch(final ConfigCallBack callBack) {
        if (isDebug)
            Log.i(TOP_TAG, "fetch");

        if (mAdapters.size() <= 0) {
            callBack.onFailed();
            return;
        }

        // Each adapter gets the same callback object, and nothing here merges or counts their
        // replies.
        for (ConfigBaseAdapter adapter : mAdapters) {
            adapter.fetch(callBack);
        }
    }

    /**
     * 获取配置项值
     */
    public String getConfig(String key) {
        if (isDebug)
            Log.i(TOP_TAG, "getConfig: " + key);

        if (mAdapters.size() <= 0) {
            return "";
        }

        String res = "";
        // Each adapter's answer overwrites the previous one, so the last adapter in the list
        // decides the result even when it returns an empty string; with adapters [A, B] returning
        // "5" and "", the result is "".
        for (ConfigBaseAdapter adapter : mAdapters) {
            res = adapter.getConfig(key);
        }

        return res;
    }

}

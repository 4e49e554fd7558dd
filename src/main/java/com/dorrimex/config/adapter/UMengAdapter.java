/*
 * Remote-config adapter backed by the Umeng remote config library, which adds itself to
 * ConfigManager when the class is loaded. initConfig must run first: it turns on automatic
 * updates, initialises the library and sets isInit, which fetch and getConfig check before they
 * touch mRemoteConfig. fetch stores the callback and installs a listener that activates fetched
 * config and then reports an empty JSONObject. getConfig returns the stored value, or an empty
 * string when there is none.
 */
package com.dorrimex.config.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrimex.config.ConfigManager;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

/**
 * 友盟远程配置适配器
 */
public class UMengAdapter extends ConfigBaseAdapter {
    private static final String TAG = "UMeng";

    static {
        // The static initialiser runs when the class loads, so forcing the class to load is what
        // adds this adapter to the manager.
        ConfigManager.ins().addAdapter(new UMengAdapter());
    }

    /** 远程配置实例 */
    private UMRemoteConfig mRemoteConfig;

    @Override
    public void initConfig(Activity activity) {
        super.initConfig(activity);

        if (isDebug) {
            Log.i(TOP_TAG, "[" + TAG + "] initConfig");
            UMConfigure.setLogEnabled(true);
        }

        // 初始化实例
        mRemoteConfig = UMRemoteConfig.getInstance();
        mRemoteConfig.setConfigSettings(new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true)
                .build());
        mRemoteConfig.init(mActivity);
        isInit = true;
    }

    @Override
    public void fetch(ConfigManager.ConfigCallBack callBack) {
        if (isDebug) {
            Log.i(TOP_TAG, "[" + TAG + "] fetch");
        }
        if (!isInit) {
            Log.i(TOP_TAG, "[" + TAG + "] Not Init");
            return;
        }

        // Kept in the shared field, so a later fetch replaces the callback that the listener
        // reports to.
        configCallBack = callBack;

        mRemoteConfig.setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                if (isDebug) {
                    Log.i(TOP_TAG,  "[" + TAG + " - fetch] onFetchComplete");
                }
                // Applies the newly fetched values; the callback is notified from
                // onActiveComplete, not here.
                mRemoteConfig.activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                if (isDebug) {
                    Log.i(TOP_TAG,  "[" + TAG + " - fetch] onActiveComplete");
                }

                if (configCallBack != null) {
                    // The callback always gets an empty JSON object, so values must be read
                    // through getConfig.
                    configCallBack.onComplete(new JSONObject());
                }
            }
        });
    }

    @Override
    public String getConfig(String configName) {
        if (isDebug) {
            Log.i(TOP_TAG, "[" + TAG + "] getConfig: " + configName);
        }
        if (!isInit) {
            Log.i(TOP_TAG,  "[" + TAG + "] Not Init");
            return "";
        }

        String configValue = mRemoteConfig.getConfigValue(configName);
        String value;
        // A null value and an empty value both count as missing and map to an empty string.
        if (TextUtils.isEmpty(configValue)) {
            value = "";
            if (isDebug) {
                Log.i(TOP_TAG,  "[" + TAG + " - getConfig] failed - " + configName);
            }
        } else {
            value = configValue;
            if (isDebug) {
                Log.i(TOP_TAG,  "[" + TAG + " - getConfig] success - " + configName + " : " + value);
            }
        }
        return value;
    }

    /**
     * 获取SDK名称
     */
    @Override
    public String configName() {
        return TAG;
    }
}

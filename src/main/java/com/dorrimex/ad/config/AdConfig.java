/*
 * Fills the ad networks' ad unit ids from the app manifest and builds the default interstitial and
 * rewarded-video parameter objects, all through one lazily created shared instance. requestConfig
 * has to run first: it stores the context and adapter list, and parseAdData then reads both. Only
 * adapters whose adName() is "Ohayoo" get their ids written. videoParams and interParams are
 * public, so callers read them directly after requestConfig returns.
 */
package com.dorrimex.ad.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.dorrimex.ad.adapter.AdBaseAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public static final int BANNER_REQUEST_INTERVAL = 1000;

    /**
     * Created on the first getIns call and returned by every later call.
     */
    private static AdConfig ins;

    private Context mContext;
    private List<AdBaseAdapter> mAdapters;

    public JSONObject videoParams = null;             // 激励广告解析参数
    public JSONObject interParams = null;             // 插屏广告解析参数

    public static AdConfig getIns() {
        if (ins == null) {
            ins = new AdConfig();
        }

        return ins;
    }

    /**
     * The context and list are stored before parseAdData runs because it reads both fields; a null
     * adapter list makes its for-each loop throw NullPointerException.
     */
    public void requestConfig(Context context, String appkey, List<AdBaseAdapter> adapters) {
        this.mContext = context;
        this.mAdapters = adapters;

        parseAdData(appkey);
    }

    private void parseAdData(String key) {
        for (AdBaseAdapter adapter : mAdapters) {
            // The name match is exact and case-sensitive, and every adapter with that name is
            // given the same values.
            if (adapter.adName().equals("Ohayoo")) {
                try {
                    // Ad unit ids come from the manifest meta-data, and every '#' is removed from
                    // each one. Unused slots and missing ids are set to empty strings; with no
                    // meta-data at all the keys are left as they are.
                    ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // appId and appKey are cleared before any meta-data is read, so they end up
                    // empty even when a later step fails.
                    adapter.mConfigValue.appId = "";
                    adapter.mConfigValue.appKey = "";
                    adapter.mConfigValue.bannerKey = ai.metaData.getString("ohayoo.ad.banner.id", "").replace("#", "");
                    adapter.mConfigValue.interKey = ai.metaData.getString("ohayoo.ad.inter.id", "").replace("#", "");
                    adapter.mConfigValue.videoKey = ai.metaData.getString("ohayoo.ad.reward.id", "").replace("#", "");
                    adapter.mConfigValue.nativeKey = "";
                    adapter.mConfigValue.floatKey = "";
                    adapter.mConfigValue.boxKey = "";
                    adapter.mConfigValue.splashKey = ai.metaData.getString("ohayoo.ad.splash.id", "").replace("#", "");
                } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both defaults are set after the loop whether or not any adapter matched, and each call
        // replaces the objects from the previous call.
        this.interParams = getDefaultInterParams();

        this.videoParams = getDefaultVideoParams();
    }

    /**
     * Returns {"default":{"Type":1,"Param":2}}, or null if a put throws JSONException.
     */
    private JSONObject getDefaultInterParams() {
        JSONObject ret = null;

        try {
            JSONObject params = new JSONObject();
            params.put("Type", 1);
            params.put("Param", 2);
            ret = new JSONObject();
            ret.put("default", params);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Returns {"default":[{"ItemID":0,"Amount":1}]}; here the default entry is a one-element
     * array, unlike the plain object in the interstitial defaults.
     */
    private JSONObject getDefaultVideoParams() {
        JSONObject ret = null;

        try {
            JSONObject params = new JSONObject();
            params.put("ItemID", 0);
            params.put("Amount", 1);
            JSONArray array = new JSONArray();
            array.put(params);
            ret = new JSONObject();
            ret.put("default", array);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    /**
     * Lines are joined with no separator, so an asset holding "a" and "b" on two lines comes back
     * as "ab". Any IOException returns an empty string.
     */
    private String readAssetFile(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(filename)));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        }

        return sb.toString();
    }

    /**
     * Gives the default locale's country code, for example "US", or an empty string when the
     * locale has no country.
     */
    private String getLocal() {
        return Locale.getDefault().getCountry();
    }

    public interface ConfigCallBack {
        void onCallBack();
    }
}

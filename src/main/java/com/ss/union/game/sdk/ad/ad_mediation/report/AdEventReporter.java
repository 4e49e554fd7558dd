/*
 * Builds JSON payloads describing ad load and show checks, and sends detection events through
 * PageStater under one fixed event name. reportDetectionEvent assembles the top-level event.
 * buildAdnInfo and buildAdnInfoWithEcpm build one object per ad network with a success or failure
 * status. All fields are added with putOpt, which skips null values, so null arguments leave keys
 * out rather than writing JSON null.
 */
package com.ss.union.game.sdk.ad.ad_mediation.report;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigService;
import com.ss.union.game.sdk.core.base.event.PageStater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    public static final String EVENT_AD_LOAD = "ohayoo_ad_load";
    public static final String EVENT_AD_SHOW = "ohayoo_ad_show";
    public static final String AD_TYPE_NATIVE = "native";
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_SPLASH = "splash";
    public static final String AD_TYPE_REWARD = "reward";
    public static final String AD_TYPE_FULL_SCREEN = "fullScreen";
    public static final String AD_TYPE_INTERSTITIAL_FULL = "interstitialfull";

    /**
     * Every call to reportDetectionEvent is sent under this one event name, whatever the action or
     * ad type.
     */
    private static final String EVENT_DETECTION_TOOL = "ohayoo_sdk_detectiontool";

    public static void reportDetectionEvent(String ad_action, String unit_ad_id, String unit_ad_type,
                                            boolean success, JSONArray data, int errCode, String errMsg) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("ad_action", ad_action);
            jsonObject.putOpt("unit_ad_id", unit_ad_id);
            jsonObject.putOpt("unit_ad_type", unit_ad_type);

            // Error fields appear only on failure, and the error code is sent as a string, so
            // 40001 becomes "40001".
            if (!success) {
                jsonObject.putOpt("detection_err_code", String.valueOf(errCode));
                jsonObject.putOpt("detection_err_msg", errMsg);
            }

            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageStater.onEvent(EVENT_DETECTION_TOOL, jsonObject);
    }

    public static JSONObject buildAdnInfo(String adn_name, String adn_slot_id,
                                          boolean success, int errCode, String errMsg) {
        // Passes a null eCPM, so a successful entry built here has no adn_ecpm key.
        return buildAdnInfoWithEcpm(adn_name, adn_slot_id, success, errCode, errMsg, null);
    }

    public static JSONObject buildAdnInfoWithEcpm(String adn_name, String adn_slot_id,
                                          boolean success, int errCode, String errMsg, String ecpm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("adn_name", adn_name);
            jsonObject.putOpt("adn_slot_id", adn_slot_id);
            // Status is the string "1" or "0"; eCPM is written only on success and the error
            // fields only on failure.
            if (success) {
                jsonObject.putOpt("adn_status", "1");
                jsonObject.putOpt("adn_ecpm", ecpm);
            } else {
                jsonObject.putOpt("adn_status", "0");
                jsonObject.putOpt("adn_err_code", String.valueOf(errCode));
                jsonObject.putOpt("adn_err_msg", errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Reads the flag from BehaviorConfigService on each call rather than caching it.
     */
    public static boolean isAdGrowUploadEnabled() {
        return BehaviorConfigService.enableAdGrowUpload();
    }
}

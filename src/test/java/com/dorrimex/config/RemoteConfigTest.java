/*
 * Runs remote config end to end through ConfigManager. The UMeng config adapter must be
 * initialised and hold a UMRemoteConfig. A fetch must then call back exactly once, with
 * onComplete, after a fetched config reaches UMRemoteConfig. Afterwards getConfig must return the
 * fetched values.
 */
package com.dorrimex.config;

import static com.dorrimex.AppStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrimex.config.adapter.ConfigBaseAdapter;
import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.umeng.cconfig.UMRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remote config through the real UMRemoteConfig. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void initFetchAndGetGoThroughUMRemoteConfig() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        List<ConfigBaseAdapter> adapters = field(ConfigManager.ins(), "mAdapters");
        ConfigBaseAdapter umeng = adapters.get(0);
        assertEquals("UMeng", umeng.configName());
        assertTrue((Boolean) field(umeng, "isInit"));
        assertNotNull(field(umeng, "mRemoteConfig"));

        final List<String> calls = new ArrayList<>();
        ConfigManager.ConfigCallBack callBack = new ConfigManager.ConfigCallBack() {
            @Override
            public void onComplete(JSONObject data) {
                calls.add("complete");
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }
        };
        ConfigManager.ins().fetch(callBack);
        // Before any answer arrives, an unknown key reads as an empty string, not null.
        assertEquals("", ConfigManager.ins().getConfig("max_level"));

        // UMeng's config server can't be reached here: this plays its part, handing UMRemoteConfig
        // a fetched config as the server's answer reaches it.
        JSONArray entries = new JSONArray()
                .put(new JSONObject().put("k", "max_level").put("v", "40").toString())
                .put(new JSONObject().put("k", "event_on").put("v", "true").toString());
        JSONObject fetched = new JSONObject().put("cc", entries.toString())
                .put("ts", String.valueOf(System.currentTimeMillis()));
        UMRemoteConfig.getInstance().handlerMessage(1, fetched.toString(), null);
        // Up to 50 rounds of a 100 ms sleep plus a main-looper drain, stopping as soon as any
        // callback has been recorded.
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300); // time for a second call, which must not come
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one "complete" shows the callback fired once and never also reported failure.
        assertEquals(List.of("complete"), calls);
        assertEquals("40", ConfigManager.ins().getConfig("max_level"));
        assertEquals("true", ConfigManager.ins().getConfig("event_on"));
    }
}

package com.dorrimex.config;

import static com.dorrimex.AppStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrimex.config.adapter.ConfigBaseAdapter;
import com.dorrimex.farmfun.ohayoo.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: remote config through the real UMRemoteConfig. */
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
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback is kept for UMRemoteConfig's fetch and activate; UMeng's config server
        // can't be reached here, so onFetchComplete/onActiveComplete (and onComplete) can't come
        // back, and no remote value exists: getConfig gives "".
        assertEquals(callBack, umeng.configCallBack);
        assertEquals(List.of(), calls);
        assertEquals("", ConfigManager.ins().getConfig("level_cap"));
    }
}

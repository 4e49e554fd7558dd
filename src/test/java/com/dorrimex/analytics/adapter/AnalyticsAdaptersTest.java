/*
 * Checks that the Adjust and ThinkingData adapters start from manifest meta-data when AppActivity
 * launches. It also checks that they turn AnalyticsManager.reportEvent calls into each library's
 * events. Adjust is observed through its private package queue, which its own thread fills, so the
 * test polls it. ThinkingData is observed through the lines it logs. The adapter and values
 * helpers are shared with UMengAnalyticsTest.
 */
package com.dorrimex.analytics.adapter;

import static com.dorrimex.AppStartTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.farmfun.ohayoo.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Adjust (real SDK) and ThinkingData (stand-in SDK); UMeng is in UMengAnalyticsTest. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdaptersTest {

    /**
     * Finds a registered adapter by the name it reports, searching AnalyticsManager's private
     * list. An unknown name fails the test instead of returning null.
     */
    static AnalyticsBaseAdapter adapter(String name) throws Exception {
        List<AnalyticsBaseAdapter> adapters = field(AnalyticsManager.ins(), "mAdapters");
        for (AnalyticsBaseAdapter a : adapters) {
            if (a.analyticsName().equals(name)) return a;
        }
        throw new AssertionError(name + " not registered");
    }

    /**
     * Returns a mutable one-entry HashMap, so callers can add more entries or nest another map, as
     * the reward value below does.
     */
    static HashMap<String, Object> values(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Event packages in Adjust's queue; Adjust builds them on its own thread. */
    private static List<ActivityPackage> adjustEvents(ActivityHandler handler) throws Exception {
        // Retries until one pass over the queue completes without Adjust's thread changing it
        // mid-iteration, sleeping 10 ms between tries. There is no cap on attempts.
        while (true) {
            try {
                List<ActivityPackage> events = new ArrayList<>();
                for (ActivityPackage p : new ArrayList<ActivityPackage>(field(field(handler, "packageHandler"), "packageQueue"))) {
                    // Only EVENT packages count; session and other kinds that Adjust queues on
                    // start are dropped.
                    if (p.getActivityKind() == ActivityKind.EVENT) events.add(p);
                }
                return events;
            } catch (java.util.ConcurrentModificationException busy) {
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void adjustStartsFromMetaDataAndQueuesRevenueEvents() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(adapter("Adjust").isInit);
        ActivityHandler handler = field(Adjust.getDefaultInstance(), "activityHandler");
        AdjustConfig config = handler.getAdjustConfig();
        assertEquals("a1b2c3d4e5f6", config.appToken);
        assertEquals("abc123", config.defaultTracker);
        assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, config.environment); // the app is not debuggable
        assertEquals(3.0, config.delayStart, 0);

        // Events already queued, by startup or earlier calls in this JVM, are counted first, so
        // the three new ones are found at offsets from before.
        int before = adjustEvents(handler).size();
        // The nanoTime suffix makes the id unique per run, so it can be matched below as the
        // deduplication id and the trans_id callback parameter.
        String orderId = "order-" + System.nanoTime();
        // The iap value is a JSON string while the iaa value is a JSONObject; both must produce
        // revenue events.
        AnalyticsManager.ins().reportEvent("purchase", values("iap",
                "{\"amount\":1.99,\"currency\":\"USD\",\"orderId\":\"" + orderId + "\"}"));
        AnalyticsManager.ins().reportEvent("ad_revenue", values("iaa", new JSONObject(
                "{\"revenue\":0.05,\"currency\":\"USD\",\"sdk\":\"ohayoo\",\"ad_network\":\"pangle\",\"ad_type\":\"video\"}")));
        AnalyticsManager.ins().reportEvent("purchase", null);

        List<ActivityPackage> events = adjustEvents(handler);
        // Polls every 50 ms for up to 10 s until all three events are queued. On timeout, the
        // count assertion reports the shortfall.
        for (long end = System.currentTimeMillis() + 10000; events.size() < before + 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            events = adjustEvents(handler);
        }
        assertEquals(before + 3, events.size());
        Map<String, String> iap = events.get(before).getParameters();
        assertEquals("evt001", iap.get("event_token"));
        // Revenue is written with five decimals: 1.99 becomes "1.99000" and, below, 0.05 becomes
        // "0.05000".
        assertEquals("1.99000", iap.get("revenue"));
        assertEquals("USD", iap.get("currency"));
        assertEquals(orderId, iap.get("deduplication_id"));
        assertEquals(Map.of("trans_id", orderId), events.get(before).getCallbackParameters());
        Map<String, String> iaa = events.get(before + 1).getParameters();
        assertEquals("evt002", iaa.get("event_token"));
        assertEquals("0.05000", iaa.get("revenue"));
        // For ad revenue, the fields other than revenue and currency become callback parameters.
        assertEquals(Map.of("sdk", "ohayoo", "ad_network", "pangle", "ad_type", "video"),
                events.get(before + 1).getCallbackParameters());
        // no values: tracked all the same, with no revenue
        assertEquals("evt001", events.get(before + 2).getParameters().get("event_token"));
        assertEquals(null, events.get(before + 2).getParameters().get("revenue"));
        // Nothing is sent: Adjust's server can't be reached here, so packages stay queued.
    }

    @Test
    public void thinkingDataStartsFromMetaDataAndTracksEventsWithTheirValuesAsProperties() throws Exception {
        // Clears Robolectric's captured logs so only this test's track lines are counted.
        ShadowLog.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(adapter("ThinkingData").isInit);

        HashMap<String, Object> event = values("level", 3);
        event.put("reward", values("coins", 50));
        AnalyticsManager.ins().reportEvent("level_end", event);
        AnalyticsManager.ins().reportEvent("level_up", null);

        List<String> tracked = new ArrayList<>();
        // Each tracked event shows up as a line "track [id] name props", where id is the value the
        // adapter started with.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalyticsSDK")) {
            if (item.msg.startsWith("track")) tracked.add(item.msg);
        }
        assertEquals(2, tracked.size());
        // Each line is split at its first '{': before it comes the event name, after it the
        // properties as JSON. The nested reward map must arrive as a nested object.
        String props = tracked.get(0).substring(tracked.get(0).indexOf('{'));
        assertEquals("track [td0001] level_end", tracked.get(0).substring(0, tracked.get(0).indexOf('{') - 1));
        JSONObject json = new JSONObject(props);
        assertEquals(3, json.getInt("level"));
        assertEquals(50, json.getJSONObject("reward").getInt("coins"));
        // A null values map is still tracked, with empty properties, rather than skipped.
        assertEquals("track [td0001] level_up {}", tracked.get(1));
    }
}

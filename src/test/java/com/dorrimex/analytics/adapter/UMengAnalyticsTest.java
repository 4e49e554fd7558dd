/*
 * Launches AppActivity and checks that the UMeng adapter started UMConfigure with the app key and
 * channel from meta-data. It then reports an event with an empty map and one with two values, and
 * confirms both land in UMeng's local event store. UMeng writes the store on its own schedule, so
 * after pausing the activity the test polls the database file until the events appear.
 */
package com.dorrimex.analytics.adapter;

import static com.dorrimex.analytics.adapter.AnalyticsAdaptersTest.adapter;
import static com.dorrimex.analytics.adapter.AnalyticsAdaptersTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * UMeng analytics (real SDK). UMeng starts once a process and follows the activities of the
 * application it started with, so this test must be the only one in its JVM (surefire forks one a
 * test class).
 */
@RunWith(RobolectricTestRunner.class)
public class UMengAnalyticsTest {

    @Test
    public void umengStartsWithMetaDataKeyAndChannelAndStoresPlainAndObjectEvents() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(adapter("UMeng").isInit);
        assertEquals("5f881b4e3be2aae22be5f039", UMConfigure.sAppkey);
        assertEquals("ohayoo", UMConfigure.sChannel);
        assertTrue(UMConfigure.getInitStatus());
        // UMeng's server can't be reached here, so nothing is uploaded; MobclickAgent still takes events.

        AnalyticsManager.ins().reportEvent("purchase", new HashMap<>());
        HashMap<String, Object> object = values("level", 3);
        object.put("mode", "hard");
        AnalyticsManager.ins().reportEvent("stage_clear", object);
        // Once the activity pauses, UMeng keeps each event it took in its store, table __et.
        controller.pause();
        List<String> taken = new ArrayList<>();
        // Polls every 100 ms, at most 100 times (about 10 s), stopping once two app events are
        // read. Fewer leaves the assertion to fail, showing what was found.
        for (int i = 0; i < 100 && taken.size() < 2; i++) {
            Thread.sleep(100);
            taken = umengEvents();
        }
        // Rows are read by id, so the events must be stored in the order they were reported.
        assertEquals(List.of("purchase", "stage_clear"), taken);
    }

    /** The names of the app's events in UMeng's event store, leaving out UMeng's own ($$_...). */
    private static List<String> umengEvents() {
        List<String> names = new ArrayList<>();
        // The store lives in the test application's database directory. Before UMeng creates the
        // file, an empty list just means not yet.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("ua.db");
        if (!db.exists()) return names;
        // Opened read-only. Try-with-resources closes both the cursor and the database on every
        // poll.
        try (SQLiteDatabase store = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = store.rawQuery("SELECT __e FROM __et ORDER BY id", null)) {
            while (rows.moveToNext()) {
                if (!rows.getString(0).startsWith("$$_")) names.add(rows.getString(0));
            }
        } catch (SQLiteException notYetWritten) {
            // The table may not exist yet while UMeng is still setting up. Any partial list is
            // dropped so the caller simply polls again.
            names.clear();
        }
        return names;
    }
}

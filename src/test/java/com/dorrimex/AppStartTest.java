/*
 * Launches AppActivity under Robolectric the way a device would. It checks that every ad,
 * analytics and config adapter is registered in a fixed order and initialised. It also checks that
 * the ad keys come from the manifest. The static field helper reads private state by reflection
 * and is shared with the other test classes. Each finding is printed as well, so a run shows what
 * the launch started.
 */
package com.dorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.adjust.sdk.Adjust;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.analytics.adapter.AnalyticsBaseAdapter;
import com.dorrimex.config.ConfigManager;
import com.dorrimex.config.adapter.ConfigBaseAdapter;
import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializerTest;
import com.ss.union.game.sdk.core.base.init.task.ContextInitTask;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts; `mvn -q test -Dtest=AppStartTest` prints what it set going. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A field's value, looked up through the class hierarchy (the managers keep their lists private). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, because getDeclaredField on a
        // subclass does not see a field declared in a base adapter. The first class that declares
        // the name wins, so a subclass field with the same name hides the base one.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name, for example after a rename,
        // so the test fails loudly instead of reading null.
        throw new NoSuchFieldException(name);
    }

    @Test
    public void appActivityRegistersAndInitialisesEveryAdapter() throws Exception {
        // INTERNET is a normal permission: granted at install on a device, granted here by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Android creates the manifest's providers before the first activity; Robolectric leaves that to the test.
        SdkInitializerTest.startProcess();
        System.out.println("SDK splash flow ran at start, app context kept: " + (ContextInitTask.getAppContext() != null));
        // setup() drives the activity through create, start and resume, so everything the launch
        // registers is in place before the manager lists are read below.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity started: " + activity.getClass().getName()
                + " content view " + activity.findViewById(android.R.id.content).getClass().getSimpleName());

        List<String> names = new ArrayList<>();
        // AdManager is a singleton, so this list holds whatever the launch registered. It is read
        // reflectively because mAdapters is private.
        List<AdBaseAdapter> ads = field(AdManager.ins(), "mAdapters");
        for (AdBaseAdapter a : ads) {
            names.add("ad:" + a.adName());
            System.out.println("ad adapter registered: " + a.adName() + ", initialised: " + field(a, "isInit"));
            System.out.println("  ad keys read: " + a.mConfigValue);
            assertTrue((Boolean) field(a, "isInit"));
            // An identity check: each ad adapter must hold the very activity instance just
            // launched.
            assertSame(activity, field(a, "mActivity"));
        }
        List<AnalyticsBaseAdapter> analytics = field(AnalyticsManager.ins(), "mAdapters");
        for (AnalyticsBaseAdapter a : analytics) {
            names.add("analytics:" + a.analyticsName());
            System.out.println("analytics adapter registered: " + a.analyticsName() + ", initialised: " + field(a, "isInit"));
            assertTrue((Boolean) field(a, "isInit"));
        }
        System.out.println("  Adjust SDK running: " + (field(Adjust.getDefaultInstance(), "activityHandler") != null)
                + "; UMConfigure.init finished: " + UMConfigure.getInitStatus());
        // The UMeng adapter's own isInit flag is not enough: UMConfigure itself must also report
        // its init as finished.
        assertTrue(UMConfigure.getInitStatus());
        List<ConfigBaseAdapter> configs = field(ConfigManager.ins(), "mAdapters");
        for (ConfigBaseAdapter a : configs) {
            names.add("config:" + a.configName());
            System.out.println("config adapter registered: " + a.configName() + ", initialised: " + field(a, "isInit"));
            assertTrue((Boolean) field(a, "isInit"));
        }

        // Names are collected in list order, ads before analytics before config, so adding,
        // removing or reordering an adapter changes this expected list.
        assertEquals(List.of("ad:Ohayoo", "analytics:Adjust", "analytics:ThinkingData", "analytics:UMeng", "config:UMeng"), names);
        // Only the first ad adapter, Ohayoo per the list above, is checked. Its keys are the
        // manifest ids with the leading '#' removed, as AdConfigTest shows.
        AdBaseAdapter.ConfigValue keys = ads.get(0).mConfigValue;
        assertEquals("100000001", keys.bannerKey);
        assertEquals("100000002", keys.interKey);
        assertEquals("100000003", keys.videoKey);
        assertEquals("100000004", keys.splashKey);
    }
}

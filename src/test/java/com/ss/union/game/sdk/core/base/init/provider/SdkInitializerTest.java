/*
 * Checks SdkInitializer's start-up rules through LGSdkInitCallback results: one success shared by
 * every registered callback, and fixed failure codes for a second init while one runs (-2), no
 * network (-1), a call after success (-3) and bad input (-4). SdkInitializer keeps its state in
 * static fields, so resetInitializer() re-creates the provider and then clears those flags and
 * callbacks by reflection before each test; otherwise a success in one test would change what the
 * next init answers. The main looper is idled so that the queued guest sign-in answers.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContextWrapper;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.core.base.init.task.ContextInitTask;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SDK start-up (splash flow at app start, then SdkInitializer.init). */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /** Records each outcome as "ok:uid" or "fail:code". */
    static class Result implements LGSdkInitCallback {
        final List<String> calls = new ArrayList<>();
        String lastMsg;

        @Override
        public void onInitSuccess(String uid, String platform, String token, String userInfo) {
            // A success must carry a non-empty uid, platform and token, and a userInfo that
            // contains the uid; if this assertion fails, it throws inside the SDK's callback.
            assertTrue(!uid.isEmpty() && !platform.isEmpty() && !token.isEmpty() && userInfo.contains(uid));
            calls.add("ok:" + uid);
        }

        @Override
        public void onInitFailed(int code, String msg) {
            calls.add("fail:" + code);
            // Keeps only the latest message, so after two failures it holds the second.
            lastMsg = msg;
        }
    }

    private Application app;

    /**
     * Reads, and when write is true first sets, a static field of SdkInitializer; the null
     * receiver works only for static fields, and a renamed field throws NoSuchFieldException.
     */
    private static Object field(String name, Object value, boolean write) throws Exception {
        Field f = SdkInitializer.class.getDeclaredField(name);
        f.setAccessible(true);
        if (write) {
            f.set(null, value);
        }
        return f.get(null);
    }

    /**
     * Creates SdkInitProvider from its manifest declaration, as Android does when the app's process
     * starts (Robolectric installs no manifest providers by itself).
     */
    @SuppressWarnings("unchecked")
    public static void startProcess() throws Exception {
        // Looks up the provider by its authority in the app's manifest; if it is absent, info is
        // null and info.name throws NullPointerException.
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.dorrimex.farmfun.ohayoo.SdkInitProvider", 0);
        // create(info) attaches the provider info and calls the provider's onCreate.
        Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
    }

    @Before
    public void resetInitializer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The provider runs before the reset, so whatever its start-up left in these fields is
        // cleared as well.
        startProcess();
        for (String flag : new String[]{"initializing", "initSucceeded", "manualInitPending"}) {
            field(flag, false, true);
        }
        // The single callback and the callback list are cleared so that callbacks from an earlier
        // test are not called again.
        field("initCallback", null, true);
        ((List<?>) field("initCallbacks", null, false)).clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void networkOff() {
        // A null active network is what makes these tests expect "no network" from the SDK's
        // checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void splashFlowRunsAtAppStartThroughTheProvider() throws Exception {
        // SdkInitProvider started the splash flow, whose ContextInitTask kept this app's context.
        assertSame(app, ContextInitTask.getAppContext());
        // isSplashing is false, so the splash flow had already ended when the test ran.
        assertEquals(false, field("isSplashing", null, false));
        assertTrue(NetworkUtils.isNetworkAvailable());
    }

    @Test
    public void initSucceedsOnceAndCallsEveryCallback() {
        Result added = new Result();
        Result first = new Result();
        // added is registered through addInitCallback, and first is passed to init; both must get
        // the same single result.
        SdkInitializer.addInitCallback(added);
        SdkInitializer.init(app, first);
        assertTrue(first.calls.isEmpty()); // the guest sign-in answers later on the main thread
        idle();
        assertEquals(1, first.calls.size());
        assertTrue(first.calls.get(0).startsWith("ok:"));
        assertEquals(first.calls, added.calls);
        assertTrue(SdkInitializer.isInitSucceeded());

        // A success wins over a network outage: -3, and the earlier callbacks hear nothing more.
        networkOff();
        Result again = new Result();
        SdkInitializer.init(app, again);
        idle();
        // The earlier callbacks are not called again, so the -3 answer goes only to the caller
        // that asked.
        assertEquals(Arrays.asList("fail:-3"), again.calls);
        assertEquals(1, added.calls.size());
        assertEquals(1, first.calls.size());
    }

    @Test
    public void initWhileRunningGivesMinus2() {
        Result first = new Result();
        Result second = new Result();
        SdkInitializer.init(app, first);
        // The first init's sign-in is still queued, so the second init is refused synchronously,
        // before idle().
        SdkInitializer.init(app, second);
        assertEquals(Arrays.asList("fail:-2"), second.calls);
        idle();
        assertTrue(first.calls.get(0).startsWith("ok:"));
        assertEquals(1, second.calls.size());
    }

    @Test
    public void nullContextOrMissingAppIdGivesMinus4() throws Exception {
        Result result = new Result();
        SdkInitializer.init(null, result);
        Resources base = app.getResources();
        // getIdentifier returns 0 when a resource is not found, so this wrapper hides lg_app_id
        // alone.
        Resources withoutAppId = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "lg_app_id".equals(name) ? 0 : super.getIdentifier(name, defType, defPackage);
            }
        };
        SdkInitializer.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return withoutAppId;
            }
        }, result);
        idle();
        // Both calls fail with -4. lastMsg comes from the second call, so it names the missing
        // resource.
        assertEquals(Arrays.asList("fail:-4", "fail:-4"), result.calls);
        assertTrue(result.lastMsg.contains("lg_app_id"));
        // After a -4, initializing is false again, so init can still be called.
        assertEquals(false, field("initializing", null, false));
    }

    @Test
    public void noNetworkGivesMinus1() {
        networkOff();
        Result result = new Result();
        SdkInitializer.init(app, result);
        idle();
        assertEquals(Arrays.asList("fail:-1"), result.calls);
        assertFalse(SdkInitializer.isInitSucceeded());
    }

    @Test
    public void failingTaskEndsTheFlowInFailureAndInitCanRunAgain() {
        Result added = new Result();
        Result result = new Result();
        SdkInitializer.addInitCallback(added);
        // No application context: ContextInitTask fails, so the flow ends in onSdkInitFailed.
        SdkInitializer.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        }, result);
        idle();
        assertEquals(1, result.calls.size());
        assertTrue(result.calls.get(0).startsWith("fail:"));
        // The added callback gets the same failure as the caller.
        assertEquals(result.calls, added.calls);

        Result retry = new Result();
        SdkInitializer.init(app, retry);
        idle();
        // The retry succeeds, so the failed flow did not leave initializing set.
        assertTrue(retry.calls.get(0).startsWith("ok:"));
    }
}

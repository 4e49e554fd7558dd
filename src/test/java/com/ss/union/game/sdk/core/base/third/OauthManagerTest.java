/*
 * Exercises OauthManager's sign-in and real-name flows on a launched AppActivity, with the round
 * trip driven by hand. The SDK starts TikTokLoginEntryActivity, and followSignIn() builds that
 * activity from the recorded intent so it can answer and finish. Whether the sign-in app's package
 * is present in the shadow package manager decides both support and the result. The account
 * switches live in SdkServiceConfig's shared default, so restoreSwitches() turns them back on
 * after every test.
 */
package com.ss.union.game.sdk.core.base.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.ss.union.game.sdk.common.service_config.SdkServiceConfig;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializerTest;
import com.ss.union.game.sdk.core.base.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in and real-name check through OauthManager and TikTokLoginEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class OauthManagerTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private final OauthManager.OauthCallback callback = new OauthManager.OauthCallback() {
        @Override
        public void onSuc(String authCode) {
            calls.add("suc:" + authCode);
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("fail:" + code);
        }
    };
    private final DyRealNameCallback realNameCallback = new DyRealNameCallback() {
        @Override
        public void onSuccess(DyRealNameEntity resp) {
            // Records both flags so that one string comparison checks the real-name and adult
            // result together.
            calls.add("real_name:" + resp.is_real_name + ",adult:" + resp.is_adult);
        }

        @Override
        public void onFail(int code, String msg) {
            calls.add("real_name_fail:" + code);
        }
    };

    @Before
    public void launchGame() throws Exception {
        // The SDK's provider start-up runs first, as in the app process, before the game activity
        // is built.
        SdkInitializerTest.startProcess();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreSwitches() {
        SdkServiceConfig.getDefault().accountComponentConfig.accountDisabled = false;
        SdkServiceConfig.getDefault().accountComponentConfig.douYinLoginDisabled = false;
    }

    private void installSignInApp() {
        PackageInfo info = new PackageInfo();
        // Only the package name is set; isSupportDouYinAuthorization is expected to turn true once
        // this package is present.
        info.packageName = "com.ss.android.ugc.aweme";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the entry activity that the sign-in SDK started, as Android would. */
    private void followSignIn() {
        // Consumes the next started intent; if nothing was started, getComponent() throws
        // NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TikTokLoginEntryActivity.class.getName(), started.getComponent().getClassName());
        // Only create() is run, so the entry activity must handle the intent and call finish()
        // during onCreate.
        assertTrue(Robolectric.buildActivity(TikTokLoginEntryActivity.class, started).create().get().isFinishing());
    }

    @Test
    public void dyOauthLoginGivesAnAuthCodeThroughTheEntryActivity() {
        installSignInApp();
        OauthManager.init().dyOauthLogin(activity, callback);
        followSignIn();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).matches("suc:.+"));
    }

    @Test
    public void signInRefusedWithoutNetworkOrWhenSwitchedOff() {
        installSignInApp();
        SdkServiceConfig.AccountComponentConfig config = SdkServiceConfig.getDefault().accountComponentConfig;
        config.douYinLoginDisabled = true;
        // The sign-in switch is off while the account is still enabled, so this call expects
        // 7001001.
        OauthManager.init().dyOauthLogin(activity, callback);
        config.accountDisabled = true;
        // Both switches are now off, and the answer expected is 7001000.
        OauthManager.init().dyOauthLogin(activity, callback);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OauthManager.init().dyOauthLogin(activity, callback);
        OauthManager.init().dyRealName(activity, "agreement", "https://localhost/agreement", realNameCallback);
        // Every refusal is answered at once with its own code; without network, sign-in and real
        // name both give 10002.
        assertEquals(Arrays.asList("fail:7001001", "fail:7001000", "fail:10002", "real_name_fail:10002"), calls);
        // Nothing was started, so no refused call opened the sign-in screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dyRealNameAuthorisesThenReportsTheResult() {
        installSignInApp();
        OauthManager.init().dyRealName(activity, "agreement", "https://localhost/agreement", realNameCallback);
        // No result yet: the real-name answer comes only after the entry activity runs.
        assertTrue(calls.isEmpty());
        followSignIn();
        assertEquals(Arrays.asList("real_name:true,adult:true"), calls);
    }

    @Test
    public void authorizationSupportAndResultFollowTheSignInApp() {
        // Without the package, support is false; dyRealName still starts the entry activity, and
        // the flow ends in real_name_fail.
        assertFalse(OauthManager.init().isSupportDouYinAuthorization(activity));
        OauthManager.init().dyRealName(activity, "agreement", "https://localhost/agreement", realNameCallback);
        followSignIn();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("real_name_fail:"));

        installSignInApp();
        assertTrue(OauthManager.init().isSupportDouYinAuthorization(activity));
    }
}

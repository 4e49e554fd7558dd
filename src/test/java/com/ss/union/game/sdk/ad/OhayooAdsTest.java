/*
 * Drives the Ohayoo ad adapter through AdManager on a launched AppActivity. It covers banners
 * added to and removed from the content frame, interstitial and rewarded-video loading and
 * showing, failed shows, and splash load, show and dismissal. Loads complete as Robolectric runs
 * main-looper work, so most steps idle the looper before asserting. Before each test, launch
 * resets the singleton adapter's ads and flags reflectively. The Recorder and the AdGrowTracker
 * log lines give what happened, in order.
 */
package com.ss.union.game.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.ss.union.game.sdk.ad.ad_mediation.InterstitialFullAdWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Banner, interstitial, rewarded video and splash through AdManager on a launched AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class OhayooAdsTest {

    /** Records what AdManager's callback hears, in order. */
    static class Recorder implements AdManager.AdCallBack {
        /**
         * Events in arrival order; finish carries its JSON appended, so "finish{}" means an empty
         * result object.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onStart(JSONObject data) {
            events.add("start");
        }

        @Override
        public void onClick(JSONObject data) {
            events.add("click");
        }

        @Override
        public void onFinish(JSONObject data) {
            events.add("finish" + data);
        }
    }

    /** A ready ad whose show the SDK reports as failed. */
    static class FailingShowAd implements LGMediationAdRewardVideoAd, LGMediationAdInterstitialFullAd {
        /**
         * The callbacks the adapter registers; each show method reports failure straight through
         * them, synchronously on the calling thread.
         */
        LGMediationAdRewardVideoAd.InteractionCallback video;
        LGMediationAdInterstitialFullAd.InteractionCallback inter;

        @Override
        public void setInteractionCallback(LGMediationAdRewardVideoAd.InteractionCallback callback) {
            video = callback;
        }

        @Override
        public void setInteractionCallback(LGMediationAdInterstitialFullAd.InteractionCallback callback) {
            inter = callback;
        }

        @Override
        public void showRewardAd(Activity activity) {
            video.onRewardedAdShowFail(1, "show failed");
        }

        @Override
        public void showInterstitialFullAd(Activity activity) {
            inter.onInterstitialFullShowFail(1, "show failed");
        }

        /**
         * Always ready, so AdManager goes straight to showing instead of loading.
         */
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void destroy() {
        }

        @Override
        public String getPreEcpm() {
            return "";
        }
    }

    private AppActivity activity;
    private ViewGroup content;
    private AdBaseAdapter ohayoo;
    private final Recorder callback = new Recorder();

    /**
     * The same reflective lookup as AppStartTest.field, but returning the Field, so set can also
     * write private fields, including ones declared in a superclass.
     */
    static Object field(Object target, String name) throws Exception {
        return find(target, name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        find(target, name).set(target, value);
    }

    private static Field find(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Runs the tasks posted to the main looper that are due now. Delayed work, such as the splash
     * dismissal, needs the clock advanced.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AdGrowTracker lines take the form "show <key>" and "close <key>".
     */
    private List<String> tracked() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdGrowTracker")) {
            out.add(item.msg);
        }
        return out;
    }

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        List<AdBaseAdapter> adapters = (List<AdBaseAdapter>) field(AdManager.ins(), "mAdapters");
        ohayoo = adapters.get(0);
        // AdManager and its adapter outlive each test: start every test with no ad held or loading.
        for (String ad : new String[]{"mBannerAd", "mInterstitialAd", "mRewardVideoAd", "mSplashAd"}) {
            set(ohayoo, ad, null);
        }
        for (String flag : new String[]{"isBannerShow", "isBannerLoading", "isTryShowBanner", "isInterLoading",
                "isVideoLoading", "isVideoReady", "isRemoveAds"}) {
            set(ohayoo, flag, false);
        }
        // splashShowed lives on AdManager, not the adapter, so it is reset separately.
        AdManager.ins().splashShowed = false;
    }

    @Test
    public void bannerLoadsShowsOnTheActivityThenHides() {
        AdManager.ins().showBanner(callback);
        idle();
        // The banner is added as a second child of the content frame, after the game's view, at
        // left and top margin 0.
        assertEquals(2, content.getChildCount());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getChildAt(1).getLayoutParams();
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(List.of("start"), callback.events);

        // hideBanner removes the view at once and finishes the caller with an empty object.
        AdManager.ins().hideBanner();
        assertEquals(1, content.getChildCount());
        assertEquals(List.of("start", "finish{}"), callback.events);
    }

    @Test
    public void bannerHiddenBeforeItLoadsIsNotShownAndEmptyKeyLoadsNothing() throws Exception {
        // Hiding before the looper runs means the load completes after the hide: no view is added
        // and the caller hears nothing.
        AdManager.ins().showBanner(callback);
        AdManager.ins().hideBanner();
        idle();
        assertEquals(1, content.getChildCount());
        assertTrue(callback.events.isEmpty());

        set(ohayoo, "mBannerAd", null);
        String key = ohayoo.mConfigValue.bannerKey;
        // An empty key must stop the request before any mediation call. The key is restored in
        // finally so later tests keep the manifest value.
        ohayoo.mConfigValue.bannerKey = "";
        try {
            ShadowLog.clear();
            AdManager.ins().showBanner(callback);
            idle();
            // the empty key returns before any load reaches the mediation service
            assertTrue(ShadowLog.getLogsForTag("LGMediationAd").isEmpty());
            assertFalse((Boolean) field(ohayoo, "isBannerLoading"));
        } finally {
            ohayoo.mConfigValue.bannerKey = key;
        }
    }

    @Test
    public void interLoadsWhenNoneReadyThenShowsAndIsTracked() throws Exception {
        // With nothing ready, the first call only starts a load, so neither start nor finish is
        // reported.
        AdManager.ins().showInter(callback);
        idle();
        assertTrue(callback.events.isEmpty());
        Object first = field(ohayoo, "mInterstitialAd");
        assertTrue(first instanceof InterstitialFullAdWrapper);

        // The second call finds the loaded ad and shows it; it opens and closes during idle,
        // giving start and then finish.
        AdManager.ins().showInter(callback);
        idle();
        assertEquals(List.of("start", "finish{}"), callback.events);
        // Tracked lines carry the interstitial key read from the manifest.
        assertEquals(List.of("show 100000002", "close 100000002"), tracked());
        // the close starts the next load, which leaves another ad in its place
        Object next = field(ohayoo, "mInterstitialAd");
        assertTrue(next instanceof InterstitialFullAdWrapper);
        assertNotSame(first, next);
        assertTrue((Boolean) field(ohayoo, "isInterReady"));
    }

    @Test
    public void interIsNotLoadedWhenAdsAreRemoved() throws Exception {
        set(ohayoo, "isRemoveAds", true);
        // With ads removed, showInter loads nothing, so no interstitial is stored.
        AdManager.ins().showInter(callback);
        idle();
        assertEquals(null, field(ohayoo, "mInterstitialAd"));
    }

    @Test
    public void videoLoadsOnReadyCheckThenShowsWithStatusTrue() {
        // With no video held, isVideoReady starts a load and returns false; once the looper runs,
        // it returns true.
        assertFalse(AdManager.ins().isVideoReady());
        idle();
        assertTrue(AdManager.ins().isVideoReady());

        AdManager.ins().showVideo(callback);
        idle();
        // A completed video finishes with Status true.
        assertEquals(List.of("start", "finish{\"Status\":true}"), callback.events);
    }

    @Test
    public void failedVideoAndInterShowsFinishTheCallerAndLoadAgain() throws Exception {
        FailingShowAd failing = new FailingShowAd();
        set(ohayoo, "mRewardVideoAd", failing);
        set(ohayoo, "isVideoPlayFinish", true); // left from an earlier play
        // The failed show finishes at once with Status false, so the finish flag left from an
        // earlier play does not turn it into true.
        AdManager.ins().showVideo(callback);
        set(ohayoo, "mInterstitialAd", failing);
        AdManager.ins().showInter(callback);
        // Both failures are reported synchronously, before any idle. The reloads they start
        // complete in the idle that follows.
        assertEquals(List.of("finish{\"Status\":false}", "finish{}"), callback.events);
        idle();
        assertTrue(AdManager.ins().isVideoReady());
        assertTrue(field(ohayoo, "mInterstitialAd") instanceof InterstitialFullAdWrapper);
    }

    @Test
    public void splashThatFailsToLoadOrToShowFinishesTheCaller() throws Exception {
        Object shownOn = field(ohayoo, "mActivity");
        set(ohayoo, "mActivity", null); // the load is refused for want of a context
        try {
            AdManager.ins().showSplash(callback);
            idle();
        } finally {
            set(ohayoo, "mActivity", shownOn);
        }
        // A refused load still finishes the caller, with an empty object.
        assertEquals(List.of("finish{}"), callback.events);

        set(ohayoo, "mSplashAd", new LGMediationAdSplashAd() {
            InteractionCallback splash;

            @Override
            public void showSplashAd(Activity activity) {
                splash.onAdShowFail(1, "show failed");
            }

            @Override
            public void setInteractionCallback(InteractionCallback callback) {
                splash = callback;
            }
        });
        AdManager.ins().showSplash(callback);
        // A show failure also finishes the caller synchronously, with an empty object.
        assertEquals(List.of("finish{}", "finish{}"), callback.events);
    }

    @Test
    public void splashLoadsThenShowsUntilItDismissesItself() {
        AdManager.ins().showSplash(callback);
        idle();
        // Once shown, the splash view is the second content child and the caller has heard start.
        assertTrue(AdManager.ins().splashShowed);
        assertEquals(2, content.getChildCount());
        assertEquals(List.of("start"), callback.events);

        // Advancing the clock 3 s runs the splash's delayed dismissal, which removes its view and
        // finishes the caller.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());
        assertEquals(List.of("start", "finish{}"), callback.events);
    }
}

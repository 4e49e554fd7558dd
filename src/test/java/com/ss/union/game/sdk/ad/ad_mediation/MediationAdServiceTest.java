/*
 * Drives LGMediationAdServiceImpl on a Robolectric-launched AppActivity and checks what reaches
 * the caller: listener calls, views added to the activity, and log lines. Results arrive on the
 * main looper, so every load or show is followed by idle() before any assertion. recorder() builds
 * proxies that write each callback into the shared events list. reports() turns the PageStater log
 * into JSON objects whose list index follows the order of the loads and shows. launch() gives each
 * test a fresh activity and empties ShadowLog, so report indexes and AdGrowTracker counts start
 * from zero.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.dorrimex.farmfun.ohayoo.AppActivity;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdInterstitialFullAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.impl.LGMediationAdServiceImpl;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.common.util.UIUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The mediation service, native ads and ad reports, on a launched AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdServiceTest {

    /**
     * Taken from getInstance(); some tests load through LGAdManager.getMediationAdService()
     * instead, to cover that entry point as well.
     */
    private final LGMediationAdServiceImpl service = LGMediationAdServiceImpl.getInstance();
    /**
     * Filled by the recorder proxies and by the hand-written listeners' onError; tests compare the
     * whole list, so any stray call fails the assertion.
     */
    private final List<String> events = new ArrayList<>();
    /** A recorded call of this name throws after it is recorded. */
    private String throwOn;
    /**
     * Set by launch() before each test; dto() copies it into every DTO's context.
     */
    private AppActivity activity;

    /** Any listener or callback interface, recording each call as "name:arg,arg". */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Proxy.newProxyInstance accepts only interfaces, so passing a class here throws
        // IllegalArgumentException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                StringBuilder call = new StringBuilder(method.getName());
                // args is null for a method with no parameters, hence the guard; onError(-203,
                // msg) is recorded as "onError:-203,msg".
                for (int i = 0; args != null && i < args.length; i++) {
                    // A List argument is reduced to its size, so a list of 2 ads is recorded as
                    // "list2" and the check does not depend on the ads' toString.
                    call.append(i == 0 ? ":" : ",").append(args[i] instanceof List ? "list" + ((List<?>) args[i]).size() : args[i]);
                }
                events.add(call.toString());
                // The call is recorded before the throw, so a test that sets throwOn still finds
                // the throwing call in events.
                if (method.getName().equals(throwOn)) {
                    throw new IllegalStateException(throwOn);
                }
                // Returning null suits void methods only; a proxied method with a primitive return
                // type would throw NullPointerException when null is unboxed.
                return null;
            }
        });
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including ones those tasks post, so callbacks
        // the service posts have fired before the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets only context and codeID; an empty or null codeID is what the parameter-error test
     * passes.
     */
    private <T extends LGMediationAdBaseConfigAdDTO> T dto(T dto, String codeID) {
        dto.context = activity;
        dto.codeID = codeID;
        return dto;
    }

    /** The detection events PageStater was given, as JSON. */
    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PageStater")) {
            // Each PageStater line must carry the prefix, and the rest must parse as one JSON
            // object, or the test fails here.
            assertTrue(item.msg.startsWith("ohayoo_sdk_detectiontool "));
            out.add(new JSONObject(item.msg.substring("ohayoo_sdk_detectiontool ".length())));
        }
        return out;
    }

    /**
     * Requests adCount native ads for code id n1 and returns what onNativeAdLoad delivered during
     * idle(). An error is recorded in events instead, which leaves the list empty.
     */
    private List<LGMediationAdNativeAd> loadNative(int adCount) {
        final List<LGMediationAdNativeAd> ads = new ArrayList<>();
        LGMediationAdNativeAdDTO dto = dto(new LGMediationAdNativeAdDTO(), "n1");
        dto.adCount = adCount;
        // This 300 x 150 size is what the render test converts with px2dip to get the expected
        // render size.
        dto.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(300, 150);
        service.loadNativeAd(activity, dto, new LGMediationAdService.MediationNativeAdListener() {
            @Override
            public void onError(int code, String message) {
                events.add("onError:" + code);
            }

            @Override
            public void onNativeAdLoad(List<LGMediationAdNativeAd> list) {
                ads.addAll(list);
            }
        });
        idle();
        return ads;
    }

    /**
     * Loads through the given service. inters.get(0) throws IndexOutOfBoundsException when no ad
     * was delivered during idle(), and that fails the test.
     */
    private LGMediationAdInterstitialFullAd loadInter(LGMediationAdService from) {
        final List<LGMediationAdInterstitialFullAd> inters = new ArrayList<>();
        from.loadInterstitialFullAd(activity, dto(new LGMediationAdInterstitialFullAdDTO(), "i1"),
                new LGMediationAdService.MediationInterstitialFullAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onInterstitialFullAdLoad(LGMediationAdInterstitialFullAd ad) {
                        inters.add(ad);
                    }

                    @Override
                    public void onInterstitialFullCached(LGMediationAdInterstitialFullAd ad) {
                    }
                });
        idle();
        return inters.get(0);
    }

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume. The idle and
        // ShadowLog.clear then drop the logs from start-up, so assertions see only the test's own
        // reports.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        ShadowLog.clear();
    }

    @Test
    public void personalisedAdsStatusFollowsTheSwitchAndTheBlock() {
        // The assertions fix a table: "0" only when the switch is off and blocking is on; turning
        // the switch on, or blocking off, gives "1". The first check therefore expects blocking to
        // be on when the test starts.
        service.configPersonalAdsSwitchIsOn(false);
        assertEquals("0", service.personalizedAdsStatus());
        service.blockPersonalizedAds(false);
        assertEquals("1", service.personalizedAdsStatus());
        service.blockPersonalizedAds(true);
        assertEquals("0", service.personalizedAdsStatus());
        service.configPersonalAdsSwitchIsOn(true);
        assertEquals("1", service.personalizedAdsStatus());
    }

    @Test
    public void nativeAndFullScreenVideoLoadAndTheVideoPlaysThrough() {
        assertEquals(2, loadNative(2).size());

        final List<LGMediationAdFullScreenVideoAd> videos = new ArrayList<>();
        service.loadFullScreenVideoAd(activity, dto(new LGMediationAdFullScreenVideoAdDTO(), "f1"),
                new LGMediationAdService.MediationFullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        events.add("onError:" + code);
                    }

                    @Override
                    public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
                        videos.add(ad);
                    }

                    @Override
                    public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
                        videos.add(ad);
                    }
                });
        idle();
        // Each of the two callbacks adds its ad, so a size of 2 means both load and cached fired
        // once.
        assertEquals(2, videos.size());
        assertTrue(videos.get(0).isReady());
        videos.get(0).setInteractionCallback(recorder(LGMediationAdFullScreenVideoAd.InteractionCallback.class));
        videos.get(0).showFullScreenVideoAd(activity);
        idle();
        // Only the show sequence is in events, because the native load's listener records errors
        // alone and none occurred.
        assertEquals(Arrays.asList("onFullVideoAdShow", "onVideoComplete", "onFullVideoAdClosed"), events);
    }

    @Test
    public void emptyCodeIdGivesParameterErrorAtOnce() {
        // There is no idle() before the assertion, so both failures must be reported
        // synchronously, once through the service and once through LGAdManager's, each with -203
        // and the same message.
        service.loadNativeAd(activity, dto(new LGMediationAdNativeAdDTO(), ""),
                recorder(LGMediationAdService.MediationNativeAdListener.class));
        LGAdManager.getMediationAdService().loadInterstitialFullAd(activity, dto(new LGMediationAdInterstitialFullAdDTO(), null),
                recorder(LGMediationAdService.MediationInterstitialFullAdListener.class));
        assertEquals(Arrays.asList("onError:-203,\u53c2\u6570\u9519\u8bef", "onError:-203,\u53c2\u6570\u9519\u8bef"), events);
        // get(0) checks only the first ErrorConvert line, which carries module 03.
        assertEquals("module = 03, code = -203, msg = \u53c2\u6570\u9519\u8bef", ShadowLog.getLogsForTag("ErrorConvert").get(0).msg);
    }

    @Test
    public void nativeAdRendersShowsInParentAndAtXYAndDestroyRemovesIt() {
        List<LGMediationAdNativeAd> ads = loadNative(3);
        LGMediationAdNativeAd inParent = ads.get(0);
        inParent.setNativeCallback(recorder(LGMediationAdNativeAd.NativeCallback.class));
        inParent.render();
        idle();
        // The expected render size is the 300 x 150 request in dip. The event text uses float
        // concatenation, so it depends on the display density Robolectric sets.
        float w = UIUtils.px2dip(300);
        float h = UIUtils.px2dip(150);
        assertEquals(Arrays.asList("onRenderSuccess:" + w + "," + h), events);

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout parent = new FrameLayout(activity);
        content.addView(parent);
        inParent.showNativeAd(parent);
        idle();
        // The ad's container is the first child of parent, sized back to pixels with dip2Px;
        // events index 1 follows the render success.
        TTNativeAdView container = (TTNativeAdView) parent.getChildAt(0);
        assertEquals(UIUtils.dip2Px(w), container.getLayoutParams().width);
        assertEquals(UIUtils.dip2Px(h), container.getLayoutParams().height);
        assertEquals("onAdShow", events.get(1));
        inParent.destroy();
        // destroy() must detach the container from parent as well as make the ad not ready.
        assertEquals(0, parent.getChildCount());
        assertFalse(inParent.isReady());

        // never rendered: shown at x, y with a 0 x 0 container
        LGMediationAdNativeAd atXY = ads.get(1);
        // This ad was never rendered, so it is expected as the last child of the content view with
        // margins 30, 40 and a 0 x 0 size.
        atXY.showNativeAd(activity, 30, 40);
        View last = content.getChildAt(content.getChildCount() - 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) last.getLayoutParams();
        assertEquals(Arrays.asList(30, 40, 0, 0), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        atXY.destroy();
        // -1 means destroy() removed the view from content.
        assertEquals(-1, content.indexOfChild(last));

        // destroyed before any show: the SDK ad is released all the same
        LGMediationAdNativeAd unshown = ads.get(2);
        unshown.destroy();
        assertFalse(unshown.isReady());
    }

    @Test
    public void loadAndShowReportsCarryTheNetworkInfo() throws Exception {
        loadNative(1);
        // Index 0 is the native load; the interstitial load and show below add indexes 1 and 2.
        JSONObject load = reports().get(0);
        assertEquals("ohayoo_ad_load", load.getString("ad_action"));
        assertEquals("n1", load.getString("unit_ad_id"));
        assertEquals("native", load.getString("unit_ad_type"));
        assertFalse(load.has("detection_err_code"));
        JSONArray data = load.getJSONArray("data");
        // the load attempt is listed as not cached (status "0", error code "0"), then the cached ad with its ecpm
        assertEquals("{\"adn_name\":\"standin\",\"adn_slot_id\":\"standin-n1\",\"adn_status\":\"0\",\"adn_err_code\":\"0\"}",
                data.getJSONObject(0).toString());
        assertEquals("{\"adn_name\":\"standin\",\"adn_slot_id\":\"standin-n1\",\"adn_status\":\"1\",\"adn_ecpm\":\"0\"}",
                data.getJSONObject(1).toString());

        LGMediationAdInterstitialFullAd inter = loadInter(service);
        inter.setInteractionCallback(recorder(LGMediationAdInterstitialFullAd.InteractionCallback.class));
        inter.showInterstitialFullAd(activity);
        idle();
        // Index 2, because index 1 is the interstitial's load report.
        JSONObject shown = reports().get(2);
        assertEquals("ohayoo_ad_show", shown.getString("ad_action"));
        assertEquals("interstitialfull", shown.getString("unit_ad_type"));
        assertEquals("1", shown.getJSONArray("data").getJSONObject(0).getString("adn_status"));

        // a destroyed ad fails to show: reported with the error code as a string, and the callback hears it
        inter.destroy();
        events.clear();
        inter.showInterstitialFullAd(activity);
        idle();
        // Index 3 is the failed show; its data array is empty since no network served the show.
        JSONObject failed = reports().get(3);
        assertEquals("40002", failed.getString("detection_err_code"));
        assertEquals("ad is not ready", failed.getString("detection_err_msg"));
        assertEquals(0, failed.getJSONArray("data").length());
        assertEquals(Arrays.asList("onInterstitialFullShowFail:40002,ad is not ready"), events);
    }

    @Test
    public void closeIsTrackedOnlyAfterTheCallersCloseHandlerReturns() {
        LGMediationAdInterstitialFullAd inter = loadInter(LGAdManager.getMediationAdService());
        // The recorder throws when the close callback arrives, so the exception surfaces out of
        // idle().
        throwOn = "onInterstitialFullClosed";
        inter.setInteractionCallback(recorder(LGMediationAdInterstitialFullAd.InteractionCallback.class));
        inter.setInteractionCallback(null); // ignored: the recorder stays
        inter.showInterstitialFullAd(activity);
        try {
            idle();
            // Reached only if idle() finished without the close callback throwing.
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(Arrays.asList("onInterstitialFullShow", "onVideoComplete", "onInterstitialFullClosed"), events);
        // Only the show entry is expected: the close would be tracked after the caller's close
        // handler returns, and that handler threw.
        assertEquals(1, ShadowLog.getLogsForTag("AdGrowTracker").size());
        assertEquals("show i1", ShadowLog.getLogsForTag("AdGrowTracker").get(0).msg);
    }
}

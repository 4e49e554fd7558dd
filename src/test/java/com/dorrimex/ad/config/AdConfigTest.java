/*
 * Exercises AdConfig.requestConfig, which fills adapters' ConfigValue keys and builds default
 * interstitial and video parameters. The first test shows the Ohayoo adapter taking each key from
 * manifest meta-data and overwriting earlier values, while another adapter's keys are left alone.
 * The second shows that a missing id empties only that key. It also shows that a missing meta-data
 * bundle still yields the default parameters.
 */
package com.dorrimex.ad.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.adapter.OhayooAdapter;
import com.dorrimex.farmfun.ohayoo.AppActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad config. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void ohayooGetsManifestKeysWithoutHashOthersKeepTheirsAndParamsGetDefaults() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        AdBaseAdapter ohayoo = new OhayooAdapter();
        // Preset so the test can see that requestConfig replaces it with an empty string rather
        // than keeping the old value.
        ohayoo.mConfigValue.nativeKey = "old";
        AdBaseAdapter other = new AdBaseAdapter() {
            @Override
            public String adName() {
                return "Other";
            }
        };
        // A '#'-prefixed value on a non-Ohayoo adapter stays as is, showing requestConfig neither
        // strips nor overwrites keys of adapters it does not fill.
        other.mConfigValue.bannerKey = "#own";

        // AdConfig is a shared singleton, so interParams and videoParams may already hold values
        // from an earlier call in the same JVM.
        AdConfig config = AdConfig.getIns();
        config.requestConfig(activity, "", List.of(ohayoo, other));

        // The manifest keeps a '#' in each id (so Android stores it as a string): it is stripped.
        assertEquals("100000001", ohayoo.mConfigValue.bannerKey);
        assertEquals("100000002", ohayoo.mConfigValue.interKey);
        assertEquals("100000003", ohayoo.mConfigValue.videoKey);
        assertEquals("100000004", ohayoo.mConfigValue.splashKey);
        assertEquals("", ohayoo.mConfigValue.nativeKey);
        assertEquals("#own", other.mConfigValue.bannerKey);
        // The defaults serialise as a single "default" entry: an interstitial with Type 1 and
        // Param 2, and a video reward list of one item with ItemID 0 and Amount 1.
        assertEquals("{\"default\":{\"Type\":1,\"Param\":2}}", config.interParams.toString());
        assertEquals("{\"default\":[{\"ItemID\":0,\"Amount\":1}]}", config.videoParams.toString());
    }

    @Test
    public void aMissingIdLeavesOnlyThatKeyEmptyAndNoMetaDataStillBuildsTheParams() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The shadow package info is mutable, so meta-data removed here is exactly what
        // requestConfig reads next.
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData.remove("ohayoo.ad.banner.id");

        AdBaseAdapter ohayoo = new OhayooAdapter();
        AdConfig config = AdConfig.getIns();
        config.requestConfig(activity, "", List.of(ohayoo));
        assertEquals("", ohayoo.mConfigValue.bannerKey);
        assertEquals("100000002", ohayoo.mConfigValue.interKey);
        assertEquals("100000004", ohayoo.mConfigValue.splashKey);

        // With the whole bundle gone and interParams cleared, requestConfig must still rebuild the
        // default parameters instead of failing on null meta-data.
        info.metaData = null;
        config.interParams = null;
        config.requestConfig(activity, "", List.of(new OhayooAdapter()));
        assertEquals("{\"default\":{\"Type\":1,\"Param\":2}}", config.interParams.toString());
    }
}

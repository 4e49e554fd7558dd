/*
 * loadAll forces each listed adapter class to load so that its static initialiser runs; for the
 * config UMengAdapter, that adds it to ConfigManager. A class that cannot be found is silently
 * skipped.
 */
package com.dorrimex.farmfun.ohayoo;

import com.dorrimex.MOMActivity;
import com.dorrimex.ad.adapter.OhayooAdapter;
import com.dorrimex.analytics.adapter.AdjustAdapter;
import com.dorrimex.analytics.adapter.ThinkingDataAdapter;
import com.dorrimex.analytics.adapter.UMengAdapter;

public class AppActivity extends MOMActivity {

    private static void load(Class<?> clazz) {
        try {
            Class.forName(clazz.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static void loadAll() {
        AppActivity.load(OhayooAdapter.class);
        AppActivity.load(AdjustAdapter.class);
        AppActivity.load(ThinkingDataAdapter.class);
        AppActivity.load(UMengAdapter.class);
        // Fully qualified because the imported analytics UMengAdapter already uses the short name.
        AppActivity.load(com.dorrimex.config.adapter.UMengAdapter.class);
    }
}

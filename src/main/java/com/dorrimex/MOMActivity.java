/*
 * Sets up the game's base activity. It makes a FrameLayout the whole content view and runs the
 * subclass's static loadAll so adapter classes register themselves. Only then does it initialise
 * ads, analytics and config, in that order, and it passes lifecycle calls on to the analytics and
 * ad managers.
 */
package com.dorrimex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;

import java.lang.reflect.Method;

/**
 * 游戏主Activity基类
 */
public class MOMActivity extends Activity {

    /** 游戏内容层, 广告视图叠加在其上 */
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);

        // 子类的静态 loadAll() 加载各适配器类, 适配器在静态块中注册, 须在初始化之前
        try {
            // getMethod finds only a public method, and invoke with a null target works only if
            // that method is static; a subclass without one just logs the exception, and startup
            // continues with whatever adapters are already registered.
            Method loadAll = getClass().getMethod("loadAll");
            loadAll.invoke(null);
        } catch (Exception e) {
            Log.i("MOMActivity", "loadAll not called: " + e);
        }

        AdManager.ins().initAd(this);
        AnalyticsManager.ins().initAnalytics(this);
        ConfigManager.ins().initConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.ins().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.ins().onPause();
    }

    @Override
    protected void onDestroy() {
        // Ads are released before super.onDestroy runs, while the activity is still intact.
        AdManager.ins().onDestroy();
        super.onDestroy();
    }
}

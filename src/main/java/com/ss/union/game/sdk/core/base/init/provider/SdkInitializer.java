/*
 * Coordinates SDK start-up as two chained task flows that share static flags. startSplash runs a
 * short flow (context, splash, permission) and sets isSplashing. A manual init call must pass
 * argument, process, state, network and resource checks. It then stores its wrapped callback and
 * either starts the long core flow at once or, while the splash flow is still running, sets
 * manualInitPending so that finishSplash starts the core flow later. onSdkInitSuccess and
 * onSdkInitFailed end a run: they clear initializing, notify the callbacks added through
 * addInitCallback and the stored init callback once each, and then drop them.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.init.listener.InitFlowListener;
import com.ss.union.game.sdk.core.base.init.reporter.InitReporter;
import com.ss.union.game.sdk.core.base.init.task.BaseInitTask;
import com.ss.union.game.sdk.core.base.init.task.ChannelInitTask;
import com.ss.union.game.sdk.core.base.init.task.ReportInitTask;
import com.ss.union.game.sdk.core.base.init.task.AdInitTask;
import com.ss.union.game.sdk.core.base.init.task.PayInitTask;
import com.ss.union.game.sdk.core.base.init.task.FrameworkInitTask;
import com.ss.union.game.sdk.core.base.init.task.AccountInitTask;
import com.ss.union.game.sdk.core.base.init.task.NetworkInitTask;
import com.ss.union.game.sdk.core.base.init.task.ConfigInitTask;
import com.ss.union.game.sdk.core.base.init.task.LogInitTask;
import com.ss.union.game.sdk.core.base.init.task.StatisticsInitTask;
import com.ss.union.game.sdk.core.base.init.task.ImageInitTask;
import com.ss.union.game.sdk.core.base.init.task.ContextInitTask;
import com.ss.union.game.sdk.core.base.init.task.ThirdPartyInitTask;
import com.ss.union.game.sdk.core.base.init.task.RiskInitTask;
import com.ss.union.game.sdk.core.base.init.task.PushInitTask;
import com.ss.union.game.sdk.core.base.init.task.ShareInitTask;
import com.ss.union.game.sdk.core.base.init.task.UpdateInitTask;
import com.ss.union.game.sdk.core.base.init.task.DeviceInitTask;
import com.ss.union.game.sdk.core.base.init.task.SecurityInitTask;
import com.ss.union.game.sdk.core.base.init.task.SplashInitTask;
import com.ss.union.game.sdk.core.base.init.task.PermissionInitTask;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.crash.InitCallbackWrapper;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sdk init helper, unified management of all bootstrap entry.
 */
public class SdkInitializer {
    /**
     * 初始化结果回调集合
     */
    private static List<LGSdkInitCallback> initCallbacks = new ArrayList<>();

    /**
     * Set only after init passes every check, and cleared only by onSdkInitSuccess or
     * onSdkInitFailed; while it is true, further init calls fail with code -2.
     */
    private static volatile boolean initializing;
    /**
     * True from the start of startSplash until finishSplash runs; init reads it to decide whether
     * to start the core flow now or defer it.
     */
    private static volatile boolean isSplashing;
    /**
     * Set by init while the splash flow runs and reset by finishSplash before it starts the core
     * flow, so one deferred init call starts that flow once.
     */
    private static volatile boolean manualInitPending;
    /**
     * 是否已经初始化成功，<b>注：初始化成功后，再调用init都不再执行</b>
     */
    private static volatile boolean initSucceeded;

    /**
     * 初始化结果回调
     */
    private static LGSdkInitCallback initCallback;

    /**
     * Package-private entry for the splash flow. finishSplash is reached either from the flow's
     * onFinish or from the catch block, so a deferred manual init still starts if the splash flow
     * throws while being built or started.
     */
    static synchronized void startSplash(Context context) {
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init splash");
            // Set before the flow is built, so an init call that arrives during the splash tasks
            // is deferred instead of starting the core flow immediately.
            isSplashing = true;
            new FlowList().then(new ContextInitTask(context.getApplicationContext()))
                    .then(new SplashInitTask())
                    .then(new PermissionInitTask())
                    .register(new FlowList.FlowListenerAdapter() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Hands control to any manual init that arrived while the splash flow
                            // was running, using the same context startSplash received.
                            finishSplash(context);
                        }
                    })
                    .start();
        } catch (Throwable e) {
            // 如果开屏初始化失败，继续执行等待中的通用初始化流程
            finishSplash(context);
            Log.e("LG_LOGGER", "Failed to auto initialize the LightGameSDK, no splash...", e);
        }
    }

    /**
     * Not synchronized itself: from the catch in startSplash it runs under the class lock, and
     * from onFinish it runs on whichever thread the flow reports on. startManualInit takes the
     * lock itself.
     */
    private static void finishSplash(Context context) {
        isSplashing = false;
        if (manualInitPending) {
            manualInitPending = false;
            startManualInit(context);
        }
    }

    /**
     * 手动初始化SDK
     *
     * @param context 上下文
     */
    public static synchronized void init(Context context, LGSdkInitCallback initCallback) {
        // Every failure path below and the stored final-result callback use this wrapper, not the
        // caller's object; each use is guarded by a null check.
        final LGSdkInitCallback initCallbackWrapper = new InitCallbackWrapper().wrap(initCallback);
        // Checks run in a fixed order and the first failing one returns. The order is: null
        // context (-4), non-main process (no callback), already succeeded (-3), in progress (-2),
        // no network (-1), then the three required string resources (-4 each). Each reported
        // failure goes to the error-convert service and then to the callback.
        if (context == null) {
            LogUtils.log("init fail context = null");
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -4,
                                "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                initCallbackWrapper.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , context = null");
            }
            return;
        }
        // Returns without notifying any callback, so a caller in another process never receives a
        // result from this call.
        if (!ProcessUtils.isMainProcess(context)) {
            LogCoreUtils.logInit("Call init on non main process...");
            return;
        }
        // A call after success fails with -3 and re-runs no tasks; initCallbacks is left as it is.
        if (isInitSucceeded()) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -3,
                                "\u5df2\u7ecf\u521d\u59cb\u5316\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528"));
                initCallbackWrapper.onInitFailed(-3, "\u5df2\u7ecf\u521d\u59cb\u5316\u6210\u529f\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528");
            }
            return;
        } else if (initializing) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -2,
                                "\u6b63\u5728\u521d\u59cb\u5316\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"));
                initCallbackWrapper.onInitFailed(-2, "\u6b63\u5728\u521d\u59cb\u5316\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -1,
                                "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u6d4b\u8054\u7f51\u72b6\u6001"));
                initCallbackWrapper.onInitFailed(-1, "\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u6d4b\u8054\u7f51\u72b6\u6001");
            }
            return;
        }
        // lg_app_id 为空检测
        if (TextUtils.isEmpty(ResourceUtils.getString(context, "lg_app_id", ""))) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -4,
                                "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                // The callback message appends the name of the empty resource, while the
                // error-convert entity carries only the generic message; the two later resource
                // checks follow the same pattern.
                initCallbackWrapper.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_id = null");
            }
            return;
        }
        // lg_app_name_v2 为空检测
        if (TextUtils.isEmpty(ResourceUtils.getString(context, "lg_app_name_v2", ""))) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -4,
                                "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                initCallbackWrapper.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_name_v2 = null");
            }
            return;
        }
        // lg_app_channel 为空检测
        if (TextUtils.isEmpty(ResourceUtils.getString(context, "lg_app_channel", ""))) {
            if (initCallbackWrapper != null) {
                ErrorConvertServiceImpl.getErrorConvertService()
                        .handleError(new ErrorConvertEntity(
                                "01",
                                -4,
                                "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef"));
                initCallbackWrapper.onInitFailed(-4, "\u521d\u59cb\u5316\u53c2\u6570\u9519\u8bef , lg_app_channel = null");
            }
            return;
        }
        // Reached only when every check has passed; from here on, initializing blocks re-entry
        // until a success or failure notification.
        initializing = true;
        // Kept for onSdkInitSuccess or onSdkInitFailed, which call it once and then set it to
        // null.
        SdkInitializer.initCallback = initCallbackWrapper;
        // Example: if startSplash is mid-flow, init only sets manualInitPending and returns; when
        // the splash flow finishes, finishSplash calls startManualInit with this same context.
        if (isSplashing) { // 正在执行开屏SDK初始化任务
            manualInitPending = true;
        } else {
            startManualInit(context);
        }
    }

    /**
     * 开始手动初始化SDK,核心组件初始化
     *
     * @param context Context Object
     */
    private static synchronized void startManualInit(Context context) {
        // The tasks run in the order they are chained, from context and logging through to
        // reporting. The InitFlowListener, built with an InitReporter, is registered after all
        // tasks and before start, so it receives the flow's events.
        try {
            Log.e("LG_LOGGER", "LightGameSDK start init");
            new FlowList().then(new ContextInitTask(context.getApplicationContext()))
                    .then(new LogInitTask())
                    .then(new SecurityInitTask())
                    .then(new DeviceInitTask())
                    .then(new ImageInitTask())
                    .then(new AccountInitTask())
                    .then(new ThirdPartyInitTask())
                    .then(new ChannelInitTask())
                    .then(new BaseInitTask())
                    .then(new UpdateInitTask())
                    .then(new NetworkInitTask())
                    .then(new PushInitTask())
                    .then(new ShareInitTask())
                    .then(new StatisticsInitTask())
                    .then(new AdInitTask())
                    .then(new FrameworkInitTask())
                    .then(new PayInitTask())
                    .then(new ConfigInitTask())
                    .then(new RiskInitTask())
                    .then(new ReportInitTask())
                    .register(new InitFlowListener(new InitReporter()))
                    .start();
        } catch (Throwable e) {
            Log.e("LG_LOGGER", "Failed to manual initialize the LightGameSDK", e);
        }
    }

    /**
     * 外部手动添加的初始化结果回调
     */
    public static synchronized void addInitCallback(LGSdkInitCallback initCallback) {
        // Null callbacks are ignored. The rest wait in initCallbacks until the next success or
        // failure notification; a callback added twice is notified twice, and one added after a
        // notification waits for the next one.
        if (initCallback != null) {
            initCallbacks.add(initCallback);
        }
    }

    /**
     * 初始化成功，通知所有初始化结果回调
     */
    public static synchronized void onSdkInitSuccess(String uid, String platForm, String token, String userInfo) {
        // initSucceeded is set before initializing is cleared, so from here on any init call fails
        // with -3 instead of starting a new run.
        initSucceeded = true;
        initializing = false;

        // 检测处罚
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            // When the config reports no-user login, punishment info is requested with an empty
            // role id.
            GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId("");
        }

        // The added callbacks are notified first, in the order they were added, and the list is
        // then cleared so each is told only once. The stored init callback is notified after them
        // and then set to null.
        if (initCallbacks != null) {
            for (LGSdkInitCallback initCallback : initCallbacks) {
                if (initCallback != null) {
                    initCallback.onInitSuccess(uid, platForm, token, userInfo);
                }
            }
            initCallbacks.clear();
        }
        if (initCallback != null) {
            initCallback.onInitSuccess(uid, platForm, token, userInfo);
            initCallback = null;
        }
        Log.d("LG_LOGGER", "sdkInitSuccess");
    }

    /**
     * 初始化失败，通知所有初始化结果回调
     */
    public static synchronized void onSdkInitFailed(int code, String errorMsg) {
        // Unlike success, this leaves initSucceeded false, so a later init call can start a new
        // run. Callbacks are notified and dropped in the same order as on success.
        initializing = false;
        if (initCallbacks != null) {
            for (LGSdkInitCallback initCallback : initCallbacks) {
                if (initCallback != null) {
                    initCallback.onInitFailed(code, errorMsg);
                }
            }
            initCallbacks.clear();
        }
        if (initCallback != null) {
            initCallback.onInitFailed(code, errorMsg);
            initCallback = null;
        }
        Log.d("LG_LOGGER", "sdkInitFailed");
    }

    /**
     * Synchronized read of the volatile flag that init checks before starting any run.
     */
    public static synchronized boolean isInitSucceeded() {
        return initSucceeded;
    }
}

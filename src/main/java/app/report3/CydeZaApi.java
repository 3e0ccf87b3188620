/*
 * A tracker object that, when constructed, copies the given options into a static config and
 * starts a task-queue thread. It then merges manifest meta-data into that config, registers
 * activity, fragment and float-window lifecycle callbacks, and exposes page-view and
 * page-disappear tracking. State is mostly static and shared: sConfig, sAppContext, sInstances and
 * the WindowUtils debug flag and meta-data cache. getInstance hands out the first stored instance,
 * or a NoopTracker whose overrides do nothing and report tracking off. Construction order matters:
 * the task queue manager must exist before loadConfig runs, because loadConfig queues work on it
 * and routes through applyServerUrl.
 */
package app.report3;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics2.ActivityLifecycleListener;
import app.bridge.SDKMediaLiveAudioEffectPreset;
import app.capture.CaptureRequest;
import app.dispatch2.MaintenanceTask;
import app.event.EventType;
import app.fragment.FragmentTracker;
import app.lifecycle.LifecycleCallbacks;
import app.stats.SchemeRouter;
import app.stats.WindowUtils;
import app.task2.DispatchRunnable;
import app.tracker.ActivityCallbackListener;
import app.tracker.FragmentCallbackListener;
import app.tracking.TrackingState;
import app.util2.ThreadFactoryImpl;
import app.version.CallbackAdapter;
import floatwindow.FloatWindowDefaults;
import floatwindow.FloatWindowSettings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CydeZaApi implements ReportListener {

    private static final String TAG = "MAT.CydeZaAPI";

    /**
     * Keyed by Context; getInstance reads it under its own monitor and returns the first value it
     * iterates.
     */
    public static final HashMap<Context, CydeZaApi> sInstances = new HashMap<>();

    public final Context context;

    public static SdkOptions sConfig;

    /**
     * Assigned in the constructor before loadConfig, which dereferences it; a null here makes
     * loadConfig throw.
     */
    public ProviderBuilder taskQueueManager;

    public static Context sAppContext;

    /**
     * 当前 serverURL
     */
    public String serverUrl;

    /**
     * 默认的上传地址
     */
    public String rawServerUrl;
    /**
     * Created after loadConfig; if the constructor throws earlier it stays null.
     */
    public CallbackAdapter dataStore;

    /**
     * 控制全埋点
     */
    public boolean autoTrackEnabled;

    /**
     * Used by NoopTracker; context, activeSessions and trackingState all stay null, so only the
     * overridden, side-effect-free methods are safe on such an object.
     */
    public CydeZaApi() {
        context = null;
        activeSessions = null;
    }

    /**
     * 是否成功加载配置
     */
    public boolean configLoaded;

    /**
     * Shared by getInstance and isAutoTrackEnabled; true until some constructor has assigned the
     * static sConfig.
     */
    public static boolean isConfigMissing() {
        if (sConfig == null) {
            WindowUtils.logDebug(TAG, "SAConfigOptions is null");
            return true;
        }
        return false;
    }

    /**
     * 获取指定的统计实例
     */
    public static CydeZaApi getInstance() {
        // With no config yet, a fresh NoopTracker is returned each time rather than a stored
        // instance.
        if (isConfigMissing()) {
            return new NoopTracker();
        }
        synchronized (sInstances) {
            if (sInstances.size() > 0) {
                // Returns on the first entry; HashMap order is unspecified, so with several
                // contexts any one instance may come back.
                for (Map.Entry<Context, CydeZaApi> instance : sInstances.entrySet()) {
                    return instance.getValue();
                }
            }
        }
        return new NoopTracker();
    }

    /**
     * Activity 自动打点统计信息
     */
    public final HashMap<String, Object> activeSessions;

    /**
     * The whole setup after the first field assignments runs inside one try, so any Throwable is
     * only logged and leaves a partly initialized instance.
     */
    public CydeZaApi(Context context, SdkOptions sdkOptions) {
        DebugMode debugMode = DebugMode.DEBUG_OFF;
        this.context = context;

        // rawServerUrl has not been set yet, so this leaves serverUrl null and switches debug
        // logging off.
        resetDefaults();

        String packageName = context.getApplicationContext().getPackageName();

        activeSessions = new HashMap<>();

        trackingState = new TrackingState();

        try {
            // SdkOptions holds only primitive fields, so the shallow clone is fully independent;
            // later flag and size changes never touch the caller's object.
            sConfig = sdkOptions.clone();
            taskQueueManager = ProviderBuilder.getInstance();

            SDKMediaLiveAudioEffectPreset sdkMediaLiveAudioEffectPreset = new SDKMediaLiveAudioEffectPreset(17);
            try {
                sdkMediaLiveAudioEffectPreset.taskManager = ProviderBuilder.getInstance();
                // A one-thread executor over an unbounded queue; if this setup throws, the thread
                // below is still started with whatever fields were set.
                sdkMediaLiveAudioEffectPreset.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(), new ThreadFactoryImpl(2));
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
            new Thread(sdkMediaLiveAudioEffectPreset, "TaskQueueThread").start();

            sConfig.getClass();

            // 加载配置
            loadConfig();

            Context currentContext = this.context;

            this.dataStore = new CallbackAdapter();

            // 仅初始化内部实例关系
            synchronized (InstanceRegistry.instances) {
                final Context mainContext = currentContext.getApplicationContext();
                if (!InstanceRegistry.instances.containsKey(mainContext)) {
                    InstanceRegistry.instances.put(mainContext, new InstanceRegistry());
                } else {
                    InstanceRegistry registry = InstanceRegistry.instances.get(mainContext);
                }
            }

            registerLifecycleCallbacks();

            FloatWindowSettings floatWindowSettings = FloatWindowDefaults.DEFAULTS;
            Context lifecycleContext = this.context;
            // The initialized flag is static shared state, so the float-window lifecycle callback
            // is registered once per process, not once per instance.
            if (!floatWindowSettings.initialized) {
                floatWindowSettings.listeners = new CopyOnWriteArrayList<>();
                ((Application) lifecycleContext.getApplicationContext())
                        .registerActivityLifecycleCallbacks(new LifecycleCallbacks(1));
                floatWindowSettings.initialized = true;
            }

            if (WindowUtils.debugEnabled) {
                // Locale.CHINA only affects number formatting of the flush interval here.
                WindowUtils.logDebug(TAG, String.format(Locale.CHINA,
                        "Initialized the instance of Sensors Analytics SDK with server url '%s', flush interval %d ms, debugMode: %s",
                        serverUrl, sConfig.flushInterval, debugMode));
            }

            HashSet schemes = SchemeRouter.schemes;
            try {
                Class.forName("io.dcloud.application.DCloudApplication");
            } catch (ClassNotFoundException ignored) {
            }
        } catch (Throwable ex) {
            WindowUtils.logChunked(TAG, ex.getMessage(), null);
        }
    }

    @Override
    public void setLogEnabled(boolean loggingEnabled) {
        // Static, so this switches logging for every instance, not just this one.
        WindowUtils.debugEnabled = loggingEnabled;
    }

    @Override
    public void setServerUrl(String serverUrl) {
        applyServerUrl(serverUrl);
    }


    public void onAppBecomeActive() {
        // activeSessions is locked so that the iteration cannot race another thread using the same
        // map.
        synchronized (activeSessions) {
            try {
                for (Map.Entry<String, Object> entry : activeSessions.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        throw new ClassCastException();
                    }
                }
            } catch (Exception ex) {
                WindowUtils.logDebug(TAG, "appBecomeActive error:" + ex.getMessage());
            }
        }
    }

    public void onAppEnterBackground() {
        synchronized (activeSessions) {
            try {
                for (Map.Entry<String, Object> entry : activeSessions.entrySet()) {
                    if (entry != null && !"$AppEnd".equals(entry.getKey()) && entry.getValue() != null) {
                        throw new ClassCastException();
                    }
                }
            } catch (Exception ex) {
                WindowUtils.logDebug(TAG, "appEnterBackground error:" + ex.getMessage());
            }
        }
    }


    /**
     * 开启某种全埋点
     *
     * @param mode 全埋点采集方式
     */
    public void enableAutoTrackMode(int mode) {
        // Only masks 1 to 15 are OR-ed into sConfig.flags; for example mode 3 sets the two low
        // bits, while 0, 16 or negative values are ignored.
        if (mode > 0 && mode <= 15) {
            try {
                autoTrackEnabled = true;
                sConfig.flags |= mode;
            } catch (Exception ex) {
                WindowUtils.logException(ex);
            }
        }
    }

    public final void loadConfig() {
        // Meta-data is read from the package manager once and cached in the static
        // WindowUtils.savedState for later instances.
        Bundle metaData = WindowUtils.savedState;
        Context appContext = context;
        if (metaData == null) {
            try {
                ApplicationInfo applicationInfo = appContext.getApplicationContext().getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                WindowUtils.savedState = applicationInfo.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                WindowUtils.logException(e);
            }
        }

        // An empty Bundle stands in when meta-data is unavailable, so every lookup below falls
        // back to its default.
        final Bundle savedState = (WindowUtils.savedState == null) ? new Bundle()
                : WindowUtils.savedState;

        // Called from the constructor, sConfig is already set, so configLoaded ends true there.
        if (sConfig == null) {
            configLoaded = false;
            sConfig = new SdkOptions();
        } else {
            configLoaded = true;
        }

        sConfig.getClass();

        ProviderBuilder taskQueueManager = this.taskQueueManager;
        taskQueueManager.getClass();
        try {
            ((LinkedBlockingQueue) taskQueueManager.taskQueue).put(new MaintenanceTask(20));
        } catch (InterruptedException e2) {
            WindowUtils.logException(e2);
        }

        sConfig.getClass();

        // Debug logging comes from the EnableLogging meta-data key and defaults to off.
        setLogEnabled(savedState.getBoolean("com.sensorsdata.analytics.android.EnableLogging", false));


        sConfig.getClass();
        String processName = "";
        // An empty string takes applyServerUrl's early return, so both URL fields become empty and
        // no dispatch task is queued.
        setServerUrl("");

        if (sConfig.flushInterval == 0) {
            // Negative meta-data values are clamped to 0; a value already set in the options is
            // kept.
            sConfig.flushInterval = Math.max(0, savedState.getInt("com.sensorsdata.analytics.android.FlushInterval", 0));
        }

        if (sConfig.flushBulkSize == 0) {
            // At least 50; for example meta-data 20 gives 50, and no entry gives the default 100.
            sConfig.flushBulkSize = Math.max(50, savedState.getInt("com.sensorsdata.analytics.android.FlushBulkSize", 100));
        }

        if (sConfig.maxCacheSize == 0) {
            // The max of 16 MB and 32 MB is always 33554432 bytes (32 MB).
            sConfig.maxCacheSize = Math.max(16 * 1024 * 1024, 32 * 1024 * 1024L);
        }

        autoTrackEnabled = savedState.getBoolean("com.sensorsdata.analytics.android.AutoTrack", false);

        // Non-zero flags force autoTrackEnabled true even when they fall outside 1 to 15 and
        // enableAutoTrackMode ignores them; for example flags 16 leaves flags unchanged but still
        // turns auto-tracking on.
        if (sConfig.flags != 0) {
            enableAutoTrackMode(sConfig.flags);
            autoTrackEnabled = true;
        }

        // The VisualizedAutoTrack meta-data is read only while trackDeviceIdDisabled is false;
        // otherwise the option keeps its value.
        if (!sConfig.trackDeviceIdDisabled) {
            sConfig.visualizedAutoTrack = savedState.getBoolean("com.sensorsdata.analytics.android.VisualizedAutoTrack", false);
        }

        sConfig.getClass();
        savedState.getBoolean("com.sensorsdata.analytics.android.ShowDebugInfoView", true);

        sConfig.getClass();
        if (appContext != null) {
            try {
                processName = appContext.getApplicationContext()
                        .getApplicationInfo().processName;
            } catch (Exception e) {
                WindowUtils.logException(e);
            }
            // Falls back to the MainProcessName meta-data when the application info gives no
            // process name.
            if (TextUtils.isEmpty(processName)) {
                processName = savedState
                        .getString("com.sensorsdata.analytics.android.MainProcessName");
            }
            if (!TextUtils.isEmpty(processName)) {
                String currentProcessName = null;
                lookup:
                {
                    try {
                        // API 28 and up ask Application directly; older versions try
                        // WindowUtils.readProcessName and, if that gives nothing, the
                        // ActivityThread reflection below. An exception in this first attempt
                        // skips reflection entirely.
                        if (Build.VERSION.SDK_INT >= 28) {
                            currentProcessName = Application.getProcessName();
                            break lookup;
                        }
                        String str2 = WindowUtils.readProcessName();
                        if (!TextUtils.isEmpty(str2)) {
                            currentProcessName = str2;
                            break lookup;
                        }
                    } catch (Exception e2) {
                        WindowUtils.logException(e2);
                        break lookup;
                    }
                    // 通过 ActivityThread 反射读取当前进程名
                    try {
                        @SuppressLint("PrivateApi") Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                                Application.class.getClassLoader()).getDeclaredMethod("currentProcessName");
                        declaredMethod.setAccessible(true);
                        // currentProcessName is static, so invoke gets a null receiver; any
                        // failure is swallowed and the name stays null.
                        Object invoke = declaredMethod.invoke((Object) null);
                        if (invoke instanceof String) {
                            currentProcessName = (String) invoke;
                        }
                    } catch (Throwable th) {
                    }
                }
                if (!TextUtils.isEmpty(currentProcessName)) {
                    processName.equals(currentProcessName);
                }
            }
        }

        savedState.getBoolean("com.sensorsdata.analytics.android.DisableTrackDeviceId", false);
    }

    public boolean isIgnoredClass(Class<?> clazz) {
        // The annotations must be retained at runtime for getAnnotation to see them; IgnoreTrack
        // is declared with RUNTIME retention.
        return clazz.getAnnotation(BaseJsBridge.class) != null || clazz.getAnnotation(IgnoreTrack.class) != null;
    }

    public boolean isAutoTrackEnabled() {
        if (isConfigMissing()) {
            return false;
        }
        // Returns false whenever the static config is missing, whatever the field holds.
        return autoTrackEnabled;
    }

    public boolean shouldTrackClass(Class<?> clazz) {
        TrackingState trackingState = this.trackingState;
        try {
            // Requires the tracking flag to be set and neither annotation present; if reading
            // annotations throws, the method returns true.
            return trackingState.setting && clazz.getAnnotation(IgnoreTrack.class) == null
                    && clazz.getAnnotation(BaseJsBridge.class) == null;
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
        return true;
    }

    /**
     * 跟踪状态
     */
    public TrackingState trackingState;

    public boolean isTrackingEnabled() {
        return trackingState.setting;
    }

    /**
     * 注册监听事件*/
    public final void registerLifecycleCallbacks() {
        try {
            // Assumes the application context is an Application; a failed cast is caught and
            // logged, and no callbacks are registered.
            final Application application = (Application) context.getApplicationContext();
            final ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleListener();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

            final ActivityTracker tracker = ActivityTracker.getInstance();
            // Every constructor call registers a new ActivityLifecycleListener and adds new
            // activity and fragment listeners, so several instances stack callbacks.
            application.registerActivityLifecycleCallbacks(tracker);
// 页面事件监听
            final ActivityCallbackListener activityListener = new ActivityCallbackListener(this, context);
            ((HashSet) lifecycleCallbacks.listeners).add(activityListener);
// fragment事件监听
            final FragmentCallbackListener fragmentListener = new FragmentCallbackListener();
            FragmentTracker.listeners.add(fragmentListener);

        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    /**
     * Overridden by NoopTracker as a no-op; here it switches logging off globally and copies
     * rawServerUrl into serverUrl.
     */
    public void resetDefaults() {
        setLogEnabled(false);
        serverUrl = rawServerUrl;
    }

    /**
     * 设置 ServerURL
     */
    public void applyServerUrl(String serverUrl) {
        try {
            // rawServerUrl keeps the argument even when it is empty or later parsing fails.
            this.rawServerUrl = serverUrl;
            if (TextUtils.isEmpty(serverUrl)) {
                this.serverUrl = serverUrl;
                WindowUtils.logDebug(TAG, "Server url is null or empty.");

                return;
            }

            final Uri url = Uri.parse(serverUrl);
            ProviderBuilder taskQueueManager = this.taskQueueManager;
            // Queued on the dispatch queue with both the parsed Uri and the raw string; a failed
            // put is logged, and serverUrl is still updated below.
            DispatchRunnable dispatchRunnable = new DispatchRunnable(url, serverUrl, 20);
            try {
                ((LinkedBlockingQueue) taskQueueManager.dispatchQueue).put(dispatchRunnable);
            } catch (Exception e) {
                WindowUtils.logException(e);
            }

            this.serverUrl = serverUrl;
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    public final void trackPageDisappear(JSONObject properties, long endTime) {

        Context context = this.context;
        try {
            // Extra arguments are passed on only when $s_kwargs holds a Map; any other type
            // becomes null.
            Object kwargs = properties.opt("$s_kwargs");
            Map<String, String> kwargsMap = kwargs instanceof Map ? (Map) kwargs : null;

            // $screen_name is required: getString throws JSONException when it is absent, which is
            // caught and logged, so nothing is tracked. $s_alias defaults to an empty string.
            CydeZaHelper.trackPageEvent(context.getApplicationContext()
                    , null
                    , properties.getString("$screen_name")
                    , (List) CaptureRequest.getInstance(context.getApplicationContext()).pageList
                    , EventType.PAGE_DISAPPEAR
                    , endTime
                    , properties.optString("$s_alias")
                    , kwargsMap);
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }

    public void disableTracking() {
        // Sets to true the same flag that isTrackingEnabled returns and shouldTrackClass requires.
        trackingState.setting = true;
    }

    public final void trackPageView(JSONObject properties, long endTime) {
        Context context = this.context;
        try {
            Object kwargs = properties.opt("$s_kwargs");
            Map<String, String> kwargsMap = kwargs instanceof Map ? (Map) kwargs : null;

            // Same argument mapping as trackPageDisappear, but with the PAGE_VIEW event type and
            // the current page list from CaptureRequest.
            CydeZaHelper.trackPageEvent(
                    context.getApplicationContext(),
                    null,
                    properties.getString("$screen_name"),
                    (List) CaptureRequest.getInstance(context.getApplicationContext()).pageList,
                    EventType.PAGE_VIEW,
                    endTime,
                    properties.optString("$s_alias"),
                    kwargsMap);
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }
}

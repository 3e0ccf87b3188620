/*
 * Accepts error events and runs each one, with its service label, in a TaskRunnable on a single
 * background thread. Because there is one worker, events run one at a time in submission order.
 * The constructor fixes the enabled flag, a Report built from the app name, and the executor.
 * enqueue does nothing when the client is disabled. buildMetadata reads the package name and
 * version from the stored application context on every call, and falls back to empty strings.
 */
package app.report2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.channel3.LiveEngineManager;
import app.device.ContextHolder;
import dispatch.TaskRunnable;
import app.crash.report.ErrorEvent;
import app.util2.TaskUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TraceClient {

    /**
     * Volatile, so a reference written by one thread is visible to others.
     */
    public static volatile TraceClient instance;
    public final String appName;
    public final Report eventBuilder;

    public final ExecutorService executor;

    public final boolean enabled;
    public static final String TAG = TaskUtils.nativeDecode(new byte[]{});

    public TraceClient(boolean enabled, String str) {
        this.enabled = enabled;
        // A null name becomes empty, so neither appName nor the Report is ever given null.
        if (str == null) {
            str = "";
        }
        this.appName = str;
        this.eventBuilder = new Report(this.appName);
        // The worker thread is created once per client.
        this.executor = Executors.newSingleThreadExecutor(new com.talvetra.hdata.android.a_2(1));
    }

    // Keeps the first 1800 and the last 200 characters of strings longer than 2000.
    public static String truncateString(String str) {
        if (str == null) {
            return null;
        }
        // A string of exactly 2000 characters is returned unchanged.
        if (str.length() <= 2000) {
            return str;
        }
        String prefix = str.substring(0, 1800);
        String suffix = str.substring(str.length() - 200);
        // For example, a 2500-character string yields characters 0 to 1799, then the decoded
        // marker, then characters 2300 to 2499.
        return prefix + TaskUtils.nativeDecode(new byte[]{}) + suffix;
    }

    /**
     * A failure while reading package info is swallowed, and values read before it are kept. So
     * the package name can be set while the version stays empty.
     */
    public final LiveEngineManager buildMetadata(String service) {
        String apkVersion = "";
        String device = "";
        try {
            Context context = ContextHolder.appContext;
            if (context != null) {
                device = context.getPackageName();
                PackageInfo ver = context.getPackageManager().getPackageInfo(device, 0);
                if (ver != null && ver.versionName != null) {
                    apkVersion = ver.versionName;
                }
            }
        } catch (Throwable ignore) {
        }
        Object companion = LiveEngineManager.Companion;
        String label = TaskUtils.nativeDecode(new byte[]{});
        LiveEngineManager metadata = new LiveEngineManager();
        metadata.primaryContext = this.appName;
        metadata.callbackApi = label;
        metadata.textureRegistry = apkVersion;
        metadata.counter = device != null ? device : "";
        // service may be null, and TraceJsonSerializer leaves it out when it is null or empty.
        metadata.engines = service;
        return metadata;
    }

    public final void enqueue(ErrorEvent event, String service) {
        if (this.enabled) {
            // A submission the executor refuses is caught and logged instead of thrown.
            try {
                ExecutorService executor = this.executor;
                Runnable runnable = new TaskRunnable(25, this, event, service);
                executor.execute(runnable);
            } catch (Throwable th) {
                String tag = TAG;
                String message = TaskUtils.nativeDecode(new byte[]{});
                Log.w(tag, message, th);
            }
        }
    }
}

/*
 * Performs one of three startup jobs chosen by mode. Mode 0 sets up crash and ANR monitoring, mode
 * 1 polls for a signal-based ANR message and reports it, and any other mode reconciles the bundled
 * native library's version and unpacks it again when needed. The no-argument constructor picks the
 * default mode. The retry flag gates the extra monitoring setup in mode 0, is passed along with
 * the report in mode 1, and marks the single used unpack retry in the default mode.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralnevan.lite.LiteContext;
import com.ralnevan.lite.SyncStatusConverter;
import com.ralnevan.lite.nativecrash.NativeImpl;
import com.ralnevan.lite.runtime.ConfigManager;
import com.tencent.matrix.trace.tracer.SignalAnrTracer;

import app.channel2.ApiBridge;
import app.channel2.ModuleState;
import app.common3.PayTracker;
import app.crashlog2.CrashLogStore;
import app.dispatch2.MaintenanceTask;
import app.push.RuntimeHub;
import anr.AnrConfig;
import anr.ContextTask;
import matrix.core.MatrixCore;
import logging.Logger2;
import unpack.SoUnpacker;

import java.io.File;
import java.util.HashMap;

public final class InitTask implements Runnable {

    public final int mode;
    /**
     * Not final, because the default mode sets it before reposting this same instance.
     */
    public boolean retry;

    public InitTask() {
        this.mode = 2;
    }

    public InitTask(boolean retry, int mode) {
        this.mode = mode;
        this.retry = retry;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ConfigManager configManager = LiteContext.configManager;
                // The main-thread MaintenanceTask is posted only when SIGQUIT handling is enabled,
                // retry is set, and ActivityCleaner does not report the foreground.
                if (configManager.isSigQuitEnable() && retry && !ActivityCleaner.foreground) {
                    new Handler(Looper.getMainLooper()).post(new MaintenanceTask(8));
                }
                boolean snapshot0 = retry;
                Context ctx = LiteContext.context;
                RuntimeHub.getNpthHub();
                NativeImpl.createCallbackThread();
                CrashLogStore.getInstance().initDatabase(ctx);
                MessageDispatcher dispatcher = UiUtils.getInstance();
                ContextTask contextTask = new ContextTask();
                contextTask.context = ctx;
                // Even with delay 0 this goes through enqueueMessage, so the task waits in the
                // pending queue if the dispatcher's handler does not exist yet.
                dispatcher.postDelayed(contextTask, 0);
                if (snapshot0) {
                    ApiBridge bridge = ApiBridge.getInstance(ctx);
                    ModuleState state = (ModuleState) bridge.delegate;
                    // The initialized flag lets this block run at most once per ModuleState, so
                    // repeated mode 0 runs keep the first MatrixCore and listener.
                    if (!state.initialized) {
                        state.core = new MatrixCore(state);
                        state.listener = LiteContext.callback;
                        state.initialized = true;
                    }
                    // snapshot0 is true inside this branch, so ActivityCleaner is always armed
                    // here.
                    ActivityCleaner.armed = snapshot0;
                    if (configManager.isSigQuitEnable()) {
                        NativeImpl.startThreadForAnrMonitor();
                    }
                }
                AnrConfig.init();
                if (AnrConfig.isEnabled()) {
                    // The timeout is set before the runnable is posted to the dispatcher.
                    AnrConfig.timeout = 40;
                    UiUtils.getInstance().post(AnrConfig.runnable);
                }
                NativeImpl.initPThreadDump();
                PayTracker.track("afterNpthInitAsync", "noValue");
                return;
            case 1:
                boolean snapshot = retry;
                // Poll the error state up to 40 times, 500 ms apart, and report the first hit
                for (int i = 0; i < 40; i++) {
                    try {
                        String msg = SignalAnrTracer.a();
                        // A null or empty message means nothing has been found yet; 40 polls of
                        // 500 ms bound the wait at about 20 seconds.
                        if (msg == null || msg.isEmpty()) {
                            Thread.sleep(500);
                        } else {
                            SignalAnrTracer.e(msg, true, snapshot);
                            return;
                        }
                    } catch (Throwable e) {
                        // Any failure, an interrupted sleep included, is logged and ends polling
                        // without a report.
                        Logger2.error("SignalAnrTracer", "checkErrorStateCycle error, e : " + e);
                        return;
                    }
                }
                return;
            default:
                // The version map is rebuilt only while PayTracker.versions is null, so later runs
                // reuse it without rereading the directory.
                if (PayTracker.versions == null) {
                    PayTracker.versions = new HashMap<>();
                    File selfLib = new File(LiteContext.context.getFilesDir(), "/apmlite/selflib/");
                    String[] files = selfLib.list();
                    if (files != null) {
                        for (String fileName : files) {
                            if (fileName.endsWith(".ver")) {
                                // Dropping the four-character ".ver" suffix stores "apmliteb.ver"
                                // under the key "apmliteb".
                                String libName = fileName.substring(0, fileName.length() - 4);
                                try {
                                    PayTracker.versions.put(libName, PayTracker.readVersion(selfLib.getAbsolutePath() + "/" + fileName));
                                } catch (Throwable e) {
                                    SyncStatusConverter.reportError();
                                }
                            } else if (!fileName.endsWith(".so")) {
                                PayTracker.deleteFile(new File(selfLib, fileName));
                            }
                        }
                    }
                }
                // Unpack the bundled library again when its recorded version is missing or outdated
                if (!"0.0.2".equals(PayTracker.versions.get("apmliteb")) || !new File(PayTracker.libraryPath()).exists()) {
                    PayTracker.track("updateSo", "apmliteb");
                    File apm = new File(PayTracker.libraryPath());
                    apm.getParentFile().mkdirs();
                    if (apm.exists()) {
                        apm.delete();
                    }
                    if (LiteContext.configManager.isDebugMode()) {
                        Log.w("npth", "doUnpackLibrary: apmliteb");
                    }
                    // A null err means success, and a thrown exception becomes error text just as
                    // a returned message does.
                    String err = null;
                    try {
                        err = SoUnpacker.unpack(LiteContext.context, apm);
                    } catch (Throwable e) {
                        err = String.valueOf(e);
                        PayTracker.track("updateSoError", "apmliteb");
                        SyncStatusConverter.reportError();
                    }
                    String result;
                    if (err == null) {
                        // A failed write of the version file is ignored, so a later run that
                        // rebuilds the map from disk unpacks the library again.
                        PayTracker.versions.put(apm.getName(), "0.0.2");
                        try {
                            PayTracker.writeVersion(new File(LiteContext.context.getFilesDir() + "/apmlite/selflib/apmliteb.ver"), "0.0.2", false);
                        } catch (Throwable e) {
                        }
                        result = "updateSoSuccess";
                    } else {
                        // The first failure sets retry and reposts this instance three seconds
                        // later, with no final report. A second failure falls through and reports
                        // updateSoFailed.
                        if (!retry) {
                            retry = true;
                            PayTracker.track("updateSoPostRetry", "apmliteb");
                            UiUtils.getInstance().postDelayed(this, 3000);
                            return;
                        }
                        result = "updateSoFailed";
                    }
                    PayTracker.track(result, "apmliteb");
                }
        }
    }
}

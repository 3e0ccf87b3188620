/*
 * Runs one of two trace lifecycle steps for a TraceManager on whatever thread executes it: action
 * 0 starts tracing and any other value stops it. Start installs the UI thread monitor when needed
 * below Android N and starts or force-stops AppMethodBeat. It then starts each tracer enabled in
 * the manager's TraceConfig, creating the method and ANR tracers on demand and storing them in the
 * manager. Stop halts AppMethodBeat, clears the monitor's callback flag, and closes the fixed
 * tracers plus whichever created tracers are non-null.
 */
package app.trace;

import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.matrix.trace.tracer.SignalAnrTracer;

import java.util.Arrays;

import app.audio2.AudioFocusController;
import app.traceconfig.TraceConfig;
import app.tracelog.Logger2;
import app.tracemonitor.UiThreadMonitor;
import app.tracer.MethodTracer;
import app.tracer.TraceComponent;

public final class TraceTask implements Runnable {


    public final TraceManager plugin;
    /**
     * 0 selects start; every other value selects stop.
     */
    public final int action;

    public TraceTask(TraceManager manager, int type) {
        action = type;
        plugin = manager;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                TraceManager manager = plugin;
                int apiLevel = manager.apiLevel;
                TraceConfig config = manager.config;

                // The monitor is installed here only below API 24 and only if it is not yet
                // initialized; at 24 and above this branch is skipped entirely.
                if (apiLevel < Build.VERSION_CODES.N) {
                    boolean traceFeatureEnable = config.traceEnabled;
                    if (traceFeatureEnable) {
                        UiThreadMonitor instance = UiThreadMonitor.INSTANCE;
                        if (!instance.initialized) {
                            try {
                                instance.install(config);
                            } catch (RuntimeException e) {
                                Logger2.error("Matrix.TracePlugin", "[start] RuntimeException:%s", e);
                                return;
                            }
                        }
                    }
                }

                boolean appMethodEnable = config.appMethodEnabled;
                if (appMethodEnable) {
                    AppMethodBeat.getInstance().onStart();
                } else {
                    // With the flag off, AppMethodBeat is forced to stop rather than simply not
                    // started.
                    AppMethodBeat.getInstance().forceStop();
                }

                // Called whatever the config flags are, including on API 24 and above where no
                // install happens here.
                UiThreadMonitor.INSTANCE.onTraceStart();
                boolean enabled = config.traceEnabled;
                if (enabled) {
                    manager.primaryTracer.onStartTrace();
                }

                enabled = config.methodTracerEnabled;
                if (enabled) {
                    MethodTracer methodTracer = new MethodTracer();
                    // config is stored in a static field, so it is shared by every MethodTracer;
                    // the new tracer replaces any earlier one held by the manager.
                    MethodTracer.config = config;
                    manager.methodTracer = methodTracer;
                    methodTracer.onStartTrace();
                }

                enabled = config.anrEnabled;
                // The static Z flag is checked here and set just below, so while it stays true a
                // later start task skips ANR setup even if the config enables it. The static
                // timeout and interval are assigned before onStartTrace runs.
                if (enabled && !SignalAnrTracer.Z) {
                    SignalAnrTracer anrTracer = new SignalAnrTracer();
                    SignalAnrTracer.Z = true;
                    SignalAnrTracer.W = config.anrTimeout;
                    SignalAnrTracer.X = config.anrInterval;
                    manager.anrTracer = anrTracer;
                    anrTracer.onStartTrace();
                }

                // The resource tracer follows the app method flag rather than a flag of its own.
                enabled = config.appMethodEnabled;
                if (enabled) {
                    manager.resourceTracer.onStartTrace();
                }
            }
            default -> {
                AppMethodBeat.getInstance().onStop();
                UiThreadMonitor instance = UiThreadMonitor.INSTANCE;
                // Locks on the monitor instance while reading and clearing callbackExist.
                synchronized (instance) {
                    if (!instance.initialized) {
                        // Stopping before the monitor was installed only logs; the tracers below
                        // are still closed.
                        Logger2.error("Matrix.UIThreadMonitor", "[onStart] is never init.");
                    } else if (instance.callbackExist) {
                        instance.callbackExist = false;
                        Logger2.info("Matrix.UIThreadMonitor", "[onStop] callbackExist:%s %s", Arrays.toString(instance.callbacks), AudioFocusController.getCallerTrace());
                    }
                }

                TraceManager manager = plugin;
                // These four tracers are dereferenced without null checks, so the manager must
                // hold them. The ANR and method tracers exist only if a start created them, hence
                // the checks below.
                manager.primaryTracer.onCloseTrace();
                manager.secondaryTracer.onCloseTrace();
                manager.tertiaryTracer.onCloseTrace();
                manager.resourceTracer.onCloseTrace();
                TraceComponent tracer = manager.anrTracer;
                if (tracer != null) {
                    tracer.onCloseTrace();
                }

                tracer = manager.methodTracer;
                if (tracer != null) {
                    tracer.onCloseTrace();
                }
            }
        }
    }
}

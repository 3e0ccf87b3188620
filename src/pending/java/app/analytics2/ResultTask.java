package app.analytics2;

import com.google.android.gms.measurement.internal.zzon;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.task.UploadTask;

/**
 * Mode 0 publishes a config value into the shared reference; any other mode queues an upload task
 * that is handed the same reference.
 */
public final class ResultTask implements Runnable {

    public final int mode;
    public final ServiceBridge holder;
    public final AtomicReference reference;

    public ResultTask(ServiceBridge bridge, AtomicReference atomicReference, int i) {
        this.mode = i;
        // Only mode 1 skips the null check, so every other mode rejects a null bridge here.
        switch (i) {
            case 1:
                this.holder = bridge;
                this.reference = atomicReference;
                return;
            default:
                this.reference = atomicReference;
                Objects.requireNonNull(bridge);
                this.holder = bridge;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AtomicReference atomicReference = reference;
                // The reference is also the monitor a waiter blocks on, so it is set and notified
                // while holding it.
                synchronized (atomicReference) {
                    try {
                        MeasurementHost host = (MeasurementHost) holder.host;
                        atomicReference.set(host.config.getValue(host.appIdentity().getAppId(), FlagSet2.SERVICE_FLAG));
                        atomicReference.notify();
                        return;
                    } catch (Throwable th) {
                        atomicReference.notify();
                        throw th;
                    }
                }
            default:
                MeasurementDispatcher dispatcher = ((MeasurementHost) holder.host).dispatcher();
                AtomicReference atomicReference2 = reference;
                zzon clientOrigin = zzon.a(UploadTarget.SGTM_CLIENT);
                dispatcher.checkOnWorkerThread();
                dispatcher.checkInitialized();
                dispatcher.runOnWorker(new UploadTask(dispatcher, atomicReference2, dispatcher.buildAppInfo(false), clientOrigin, 8, false));
                return;
        }
    }
}

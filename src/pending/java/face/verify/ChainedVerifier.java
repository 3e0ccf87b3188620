package face.verify;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.channel2.ApiBridge;
import app.push.core.TelemetryClient;
import app.task.FirebaseResult;
import app.task.TaskListener;
import app.version.CallbackAdapter;

import com.veldavan.face.network.APICallback;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

import gms.connection.GmsClient;
import gms.parcel.ParcelConstants;
import gms.remote.RemoteHolder;
import gms.remote.RemoteProxy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends each verify call to the handler in enabled first, then to the fallback handler. The same
 * three fields also back the listener queue used by addListener and drainListeners.
 */
// The telemetry-binder and listener-queue roles of ChainedVerifier; its verify chain is built from src/main/java.
public final class ChainedVerifier implements VerifyHandler {
    public static ChainedVerifier instance;
    public Object enabled;
    public Object fallback;
  public boolean primary;

    /**
     * The parcel holds the interface token, then a 0/1 presence marker, then the TelemetryData
     * only when the marker is 1.
     */
    public void sendTelemetry(GmsClient client, FirebaseResult result) {
        try {
            TelemetryClient telemetryClient = (TelemetryClient) ((CallbackAdapter) this.fallback).target;
            RemoteProxy proxy = (RemoteProxy) ((RemoteHolder) client).getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int flag = ParcelConstants.FLAG;
            Parcelable data = (TelemetryData) telemetryClient.data;
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }

            // Flag 1 is a one-way call, so no reply parcel is passed. The request parcel is
            // recycled in finally even when transact throws.
            try {
                // one-way binder call
                proxy.binder.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }

            // result completes only after transact returns. Any throwable is rethrown unchanged,
            // so result is then left incomplete.
            result.complete(null);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    /**
     * Locks on enabled, so enabled must be non-null first. The queue is created on first add.
     */
    public void addListener(TaskListener listener) {
        synchronized (enabled) {
            if (fallback == null) {
                fallback = new ArrayDeque<TaskListener>();
            }
            ((ArrayDeque<TaskListener>) fallback).add(listener);
        }
    }
    /**
     * 通知完成回调 回调所有监听器,并且回调listener只能调用以此，回调完就被过掉不会被重复调用
     *
     * @param task Tasks的任务
     */
    public void drainListeners(Task task) {
        // Setting primary under the lock marks a drain in progress, so a second call returns at
        // once. Each listener is polled under the lock and run outside it. It is removed before it
        // runs, so it runs at most once, and listeners added during a callback are drained in this
        // same loop.
        synchronized (enabled) {
            if (fallback == null || primary) {
                return;
            }
            primary = true;
        }

        while (true) {
            TaskListener mListener;
            synchronized (enabled) {
                mListener = ((ArrayDeque<TaskListener>) fallback).poll();
                if (mListener == null) {
                    primary = false;
                    break;
                }

            }
            mListener.onComplete(task);
        }
    }
    // Rethrows checked exceptions from the binder call without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as is. The RuntimeException
        // return type lets callers write throw.
        throw (T) thrown;
    }
}

/*
 * Reads an id string from a bound service over Binder, answers a fixed streamer type, and reports
 * unregister results to PushDispatcher.callback. readIdFromBinder uses the local interface when
 * the binder lives in this process and otherwise wraps the binder in a BinderWrapper. It then
 * sends transaction 1, and sends transaction 3 only after a non-zero reply, each with an interface
 * token from StringDecoder. The unregister callbacks pass 11 with a fixed result code and log
 * through PushLogger.
 */
package push.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.media2.CallbackHolder;
import app.stats.ResultCallback;
import app.stats.WindowUtils;
import app.push.Describable;
import app.audio3.StreamerTypeProvider;
import binder.BinderInterface;
import binder.BinderWrapper;
import binder.ServiceDescriptor;
import dispatch.PushDispatcher;
import errors.ConfigurationException;
import app.session.StringDecoder;
import externalapp.BinderIdResolver;

import com.galravan.photon.push.thirdparty.PushLogger;

// The ResultCallback role (onSuccess(String), onError) and the id-source answer (getName, isValid) are built from src/main/java; the other roles wait here.
public final class PushCallbackAdapter implements ResultCallback, CallbackHolder, BinderIdResolver, StreamerTypeProvider, Describable {
    public static PushCallbackAdapter instance;
    public static long lastRegisterTimeMillis;
    public static long lastUnregisterTimeMillis;

    @Override
    public final String readIdFromBinder(IBinder iBinder) throws RemoteException {
        BinderInterface binderInterface;
        // A null binder leaves no interface and ends in the ConfigurationException below.
        if (iBinder == null) {
            String descriptor = ServiceDescriptor.DESCRIPTOR;
            binderInterface = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface(ServiceDescriptor.DESCRIPTOR);
            // queryLocalInterface returns an object only when the service lives in this process;
            // otherwise calls go through the wrapper's remote binder.
            if (localInterface != null && localInterface instanceof BinderInterface) {
                binderInterface = (BinderInterface) localInterface;
            } else {
                BinderWrapper wrapper = new BinderWrapper();
                wrapper.remote = iBinder;
                binderInterface = wrapper;
            }
        }
        if (binderInterface == null) {
            throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
        }
        BinderWrapper binderWrapper = (BinderWrapper) binderInterface;
        // Transaction 1 reports whether the remote service can answer.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean available;
        try {
            data.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
            binderWrapper.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the service wrote before the reply is read.
            reply.readException();
            available = reply.readInt() != 0;
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        // Without a positive answer the id transaction is never sent.
        if (!available) {
            throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
        }
        // Transaction 3 returns the id string.
        Parcel idData = Parcel.obtain();
        Parcel idReply = Parcel.obtain();
        try {
            idData.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
            binderWrapper.remote.transact(3, idData, idReply, 0);
            idReply.readException();
            // Parcel.readString may return null, which is passed on to the caller.
            return idReply.readString();
        } finally {
            idReply.recycle();
            idData.recycle();
        }
    }

    @Override
    public final int getStreamerType() {
        // Always reports streamer type 4.
        return 4;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        // The Void result is unused; success reports 3001 with 11.
        PushDispatcher.callback.onUnRegisterResult(11, 3001);
        PushLogger.e("");
    }

    @Override
    public final void onUnregisterFailed(int i4, String str) {
        // Both failure arguments are ignored, and 3002 is reported with 11.
        PushDispatcher.callback.onUnRegisterResult(11, 3002);
        PushLogger.e("");
    }
}

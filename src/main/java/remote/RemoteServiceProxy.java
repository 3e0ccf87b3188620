package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side proxy that forwards transactions to a remote binder.
public final class RemoteServiceProxy implements RemoteServiceInterface, IInterface {

    /**
     * Callers go through transact, which sends its parcels through this binder.
     */
    public final IBinder binder;

    public RemoteServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    // sends the request parcel and returns the reply; the request is always recycled
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        // The caller owns the returned reply and must recycle it.
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows an exception written by the remote side, so a failed call returns no reply.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}

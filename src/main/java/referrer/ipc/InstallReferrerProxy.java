/*
 * Client-side Binder proxy that sends one Bundle request to a remote install-referrer service and
 * returns its Bundle reply. Both parcels come from the Parcel pool and are recycled on the normal
 * path and on the RuntimeException path.
 */
package referrer.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class InstallReferrerProxy implements InstallReferrerApi, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final Bundle sendRequest(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // The 1 marks a non-null Bundle. bundle itself must not be null, because writeToParcel is
        // called on it.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.remote.transact(1, obtain, obtain2, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            obtain2.readException();
        } catch (RuntimeException e) {
            obtain2.recycle();
            throw e;
        } finally {
            obtain.recycle();
        }
        // A leading 0 in the reply stands for a null Bundle; otherwise the Bundle is read from the
        // rest of the parcel.
        Bundle result = (Bundle) (obtain2.readInt() == 0 ? null : (Parcelable) Bundle.CREATOR.createFromParcel(obtain2));
        obtain2.recycle();
        return result;
    }
}

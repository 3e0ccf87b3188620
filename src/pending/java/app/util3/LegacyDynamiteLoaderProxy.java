/*
 * Binder proxy with two calls that send the same layout: a wrapper, a string, an int and a second
 * wrapper. They differ only in the integer code given to the inherited a, which is 2 for
 * loadModule and 3 for loadRemoteModule.
 */
package app.util3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import measurement.DynamiteLoader;

import z9.ParcelHelper;

public final class LegacyDynamiteLoaderProxy extends x_2 {
    public final DynamiteLoader loadModule(v9.b objectWrapper, String str, int i, v9.b objectWrapper2) throws RemoteException {
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.c(parcel, objectWrapper2);
        Parcel reply = a(parcel, 2);
        // The reply's strong binder goes to v9.b.H for the result before the reply is recycled,
        // after which the reply must not be read.
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final DynamiteLoader loadRemoteModule(v9.b objectWrapper, String str, int i, v9.b objectWrapper2) throws RemoteException {
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.c(parcel, objectWrapper2);
        Parcel reply = a(parcel, 3);
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public LegacyDynamiteLoaderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}

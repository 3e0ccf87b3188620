/*
 * Client-side Binder proxy whose four calls share one pattern. Each writes a wrapper object, a
 * string and one or two primitive values into a parcel from H, then passes the parcel with a
 * distinct integer code to the inherited a. It then passes the reply's strong binder to v9.b.H for
 * the result and recycles the reply.
 */
package app.util3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import measurement.DynamiteLoader;

import z9.ParcelHelper;

public final class DynamiteLoaderProxy extends x_2 {
    public final DynamiteLoader getDynamiteLoader(v9.b objectWrapper, String str, int i) throws RemoteException {
        // Writes must stay in this order, since a Parcel is read back sequentially.
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        Parcel reply = a(parcel, 2);
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        // The binder is read before recycling, because a recycled parcel must not be used again.
        reply.recycle();
        return result;
    }

    public final DynamiteLoader initialize(v9.b objectWrapper, String str, int i, v9.b objectWrapper2) throws RemoteException {
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.c(parcel, objectWrapper2);
        // Same layout as getDynamiteLoader plus a second wrapper at the end, sent under code 8.
        Parcel reply = a(parcel, 8);
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final DynamiteLoader getLoader(v9.b objectWrapper, String str, int i) throws RemoteException {
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeInt(i);
        Parcel reply = a(parcel, 4);
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final DynamiteLoader createLoaderWithTimestamp(v9.b objectWrapper, String str, boolean z, long j) throws RemoteException {
        Parcel parcel = H();
        ParcelHelper.c(parcel, objectWrapper);
        parcel.writeString(str);
        // The flag is encoded as int 1 for true and 0 for false, followed by the long.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        Parcel reply = a(parcel, 7);
        DynamiteLoader result = v9.b.H(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public DynamiteLoaderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}

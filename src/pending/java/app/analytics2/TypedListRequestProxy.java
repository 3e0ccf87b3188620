/*
 * Sends a list over a binder. sendTypedList gets a Parcel from H, writes the list with
 * writeTypedList and hands the parcel to J, and a RemoteException propagates to the caller.
 */
package app.analytics2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import java.util.List;

public final class TypedListRequestProxy extends x_2 implements ContactApi {
    public TypedListRequestProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override // app.analytics2.ContactApi
    public final void sendTypedList(List list) throws RemoteException {
        Parcel parcel = H();
        parcel.writeTypedList(list);
        J(parcel);
    }
}

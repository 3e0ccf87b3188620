/*
 * Wraps a raw IBinder as an IInterface; asBinder returns whatever binder holds, which is null
 * until it is assigned.
 */
package app.lifecycle;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

/*
 * Exposes a caller-assigned IBinder through IInterface's asBinder, returning whatever remote
 * currently holds, including null.
 */
package binder.ipc;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}

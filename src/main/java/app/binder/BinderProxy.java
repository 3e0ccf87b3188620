/*
 * Exposes a stored IBinder as a RemoteService; asBinder hands back the public remote field, which
 * is null until assigned.
 */
package app.binder;

import android.os.IBinder;

public final class BinderProxy implements RemoteService {
    public IBinder remote;

    @Override  // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }
}

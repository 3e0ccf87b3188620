/*
 * Holds an IBinder in a public field and returns it from asBinder.
 */
package binder3;

import android.os.IBinder;

public final class BinderProxy implements RemoteInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

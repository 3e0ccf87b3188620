/*
 * Wraps an IBinder set from outside; asBinder returns that field, null until set.
 */
package binder2;

import android.os.IBinder;

public final class BinderHolder implements ServiceInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

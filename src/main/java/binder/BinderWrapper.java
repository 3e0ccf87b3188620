/*
 * Wraps a mutable IBinder and returns it through IInterface.asBinder().
 */
package binder;

import android.os.IBinder;

public final class BinderWrapper implements BinderInterface {
    /**
     * This field is public and unset at construction, so asBinder returns null until a caller
     * assigns it.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }
}

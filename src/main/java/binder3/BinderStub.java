/*
 * Abstract Binder that is also a RemoteInterface, with transaction code zero.
 */
package binder3;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int transactionCode = 0;
}

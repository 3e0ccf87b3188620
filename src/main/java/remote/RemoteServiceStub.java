package remote;

import android.os.Binder;
import android.os.IInterface;

// Binder base class for the service side of the remote interface.
public abstract class RemoteServiceStub extends Binder implements RemoteServiceInterface, IInterface {

    /**
     * Always zero, assigned once in the static block below.
     */
    public static final int NO_TRANSACTION;

    static {
        NO_TRANSACTION = 0x0;
    }

}

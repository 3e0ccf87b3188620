/*
 * Abstract Binder base for the service side of InstallReferrerApi, with a VERSION constant of 0.
 */
package referrer.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class ReferrerStub extends Binder implements InstallReferrerApi, IInterface {
    public static final int VERSION = 0;
}

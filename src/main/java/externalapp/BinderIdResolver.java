/*
 * Declares one callback that reads a string identifier from a binder and may throw
 * RemoteException.
 */
package externalapp;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderIdResolver {
    String readIdFromBinder(IBinder binder) throws RemoteException;
}

/*
 * Declares an IInterface subtype with no members of its own, implemented by BinderProxy.
 */
package app.binder;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}

/*
 * Binder interface that BinderProxy implements, adding nothing to IInterface.
 */
package app.ipc;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {}

/*
 * Marker interface extending IInterface that adds no methods beyond asBinder.
 */
package binder.ipc;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}

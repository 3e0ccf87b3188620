/*
 * Marks binder-backed service types, adding nothing to IInterface itself.
 */
package binder2;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}

/*
 * Marker interface for Android IInterface types; it adds no methods.
 */
package binder;

import android.os.IInterface;

public interface BinderInterface extends IInterface {}

package binder3;

import android.os.IInterface;

/** The binder-backed interface that BinderStub and BinderProxy share. */
public interface RemoteInterface extends IInterface {
}

package referrer.ipc;

import android.os.Bundle;
import android.os.RemoteException;

/** The install referrer service interface: one request Bundle in, one Bundle back. */
public interface InstallReferrerApi {
    Bundle sendRequest(Bundle bundle) throws RemoteException;
}

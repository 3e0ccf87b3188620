/*
 * Translates numeric sync event codes into SyncStatus values and passes them to a
 * SyncStatusNotifier launched in the owner's coroutine scope.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;
import pellelix.SyncStatus;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SyncEventListenerAdapter implements PelleLixClient.PelleLixSyncEventListener {
    public final PelleLixInitApi owner;

    public SyncEventListenerAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixSyncEventListener
    public final void onSyncEvent(int code) {
        SyncStatus status;
        SyncStatus[] values = SyncStatus.values();
        int length = values.length;
        int i = 0;
        // Searches SyncStatus.values() in order for the first entry whose code equals the
        // argument. If none matches, status ends as null and the notifier receives null.
        while (true) {
            if (i >= length) {
                status = null;
                break;
            }
            status = values[i];
            if (status.code == code) {
                break;
            }
            i++;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        // status is reassigned in the loop, so the lambda captures this copy instead.
        SyncStatus found = status;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new SyncStatusNotifier(found, pelleLixInit).notifyListener(); return Unit.INSTANCE; });
    }
}

/*
 * Maps the database's session change codes to SessionChangeType values and notifies the owning
 * PelleLixInitApi's listener from a coroutine in its scope.
 */
package app.im;

import com.galravan.photon.im.PelleLixDatabase;

import pellelix.SessionChangeType;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SessionChangeObserver implements PelleLixDatabase.SessionDataChangeObserver {
    public final PelleLixInitApi owner;

    public SessionChangeObserver(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixDatabase.SessionDataChangeObserver
    public final void onSessionChange(int type, int conversationType, String conversationId) {
        SessionChangeType event;
        // A null conversation id is dropped before any mapping.
        if (conversationId == null) {
            return;
        }
        // Code 0 maps to CREATE, 1 to UPDATE and 2 to DELETE. Any other code, such as 5, returns
        // without launching anything.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    event = SessionChangeType.DELETE;
                } else {
                    return;
                }
            } else {
                event = SessionChangeType.UPDATE;
            }
        } else {
            event = SessionChangeType.CREATE;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        // Every path that reaches this line has assigned event, so the lambda can capture it.
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new ConversationChangeNotifier(pelleLixInit, event, conversationType, conversationId).notifyListener(); return Unit.INSTANCE; });
    }
}

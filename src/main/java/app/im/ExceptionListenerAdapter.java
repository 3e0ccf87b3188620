/*
 * Forwards IM client exception callbacks to the owning PelleLixInitApi. Each onException call
 * launches a coroutine in the owner's scope, and that coroutine builds an ImExceptionNotifier from
 * the type and data and calls notifyListener, so the client's callback returns without waiting for
 * the listener.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ExceptionListenerAdapter implements PelleLixClient.PelleLixExceptionListener {
    public final PelleLixInitApi owner;

    public ExceptionListenerAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixExceptionListener
    public final void onException(int type, String data) {
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new ImExceptionNotifier(pelleLixInit, type, data).notifyListener(); return Unit.INSTANCE; });
    }
}

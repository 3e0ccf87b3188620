/*
 * Turns the IM client's resend result callback into a ReSendMessageAction that runs as suspending
 * work in a coroutine on the owner's scope, built from code, msg, type, conversationId and
 * localId.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReSendCallbackAdapter implements PelleLixClient.PelleLixReSendCallback {
    public final PelleLixInitApi owner;

    public ReSendCallbackAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixReSendCallback
    public final void onSent(int code, String msg, long trackId, int type, String conversationId, String localId) {
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ReSendMessageAction(pelleLixInit, code, msg, type, conversationId, localId).run(c));
    }
}

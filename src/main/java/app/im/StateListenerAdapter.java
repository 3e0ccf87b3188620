/*
 * Forwards IM connection state changes to the owning PelleLixInitApi. It launches an
 * IMStateChangedAction in the owner's scope, carrying the previous state, the new state and the
 * description, and runs it as suspending work with the coroutine's continuation.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StateListenerAdapter implements PelleLixClient.PelleLixStateListener {
    public final PelleLixInitApi owner;

    public StateListenerAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixStateListener
    public final void onStateChange(int previousState, int newState, String description) {
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new IMStateChangedAction(pelleLixInit, previousState, newState, description).run(c));
    }
}

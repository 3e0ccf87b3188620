package app.im;

import com.galravan.photon.im.PelleLixClient;

import app.coroutinecore.CoroutineLaunchers;

public final class ExceptionListenerAdapter implements PelleLixClient.PelleLixExceptionListener {
    public final PelleLixInitApi owner;

    public ExceptionListenerAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixExceptionListener
    public final void onException(int type, String data) {
        PelleLixInitApi pelleLixInit = this.owner;
        // Relays the exception as a coroutine in the owner's scope instead of handling it on the
        // SDK callback.
        CoroutineLaunchers.launch(pelleLixInit.scope, null, new ImExceptionNotifier(pelleLixInit, type, data, null), 3);
    }
}

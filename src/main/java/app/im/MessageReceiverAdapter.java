/*
 * Bridges the IM client's message callbacks onto the owning PelleLixInitApi's coroutine scope,
 * launching one coroutine per event. Deleted and newly received messages run DeleteMessagesAction
 * or ReceiveMessageAction as suspending work. Read, recalled and room messages instead build a
 * notifier and call its notifyListener. The client's callback thread only launches the coroutine
 * and returns.
 */
package app.im;

import com.galravan.photon.im.PelleLixClient;
import com.galravan.photon.im.PelleLixMessage;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MessageReceiverAdapter extends PelleLixClient.PelleLixMessageReceiver {
    public final PelleLixInitApi owner;

    public MessageReceiverAdapter(PelleLixInitApi pelleLixInit) {
        this.owner = pelleLixInit;
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixMessageReceiver
    public final void onReceiveDelMessage(PelleLixMessage pelleLixMessage, String conversationId, long timestamp) {
        // A null message ends the callback with nothing launched, and every handler here opens
        // with the same guard.
        if (pelleLixMessage == null) {
            return;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        // The continuation c is handed to run, so the action can suspend inside the launched
        // coroutine, and its result becomes the lambda's return value.
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DeleteMessagesAction(pelleLixInit, pelleLixMessage, conversationId, timestamp).run(c));
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixMessageReceiver
    public final void onReceiveMessage(PelleLixMessage pelleLixMessage, String conversationId, long timestamp) {
        if (pelleLixMessage == null) {
            return;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ReceiveMessageAction(pelleLixInit, pelleLixMessage, conversationId, timestamp).run(c));
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixMessageReceiver
    public final void onReceiveReadMessage(PelleLixMessage pelleLixMessage, String conversationId, long timestamp) {
        if (pelleLixMessage == null) {
            return;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        // notifyListener is called directly inside the coroutine, and Unit is returned once it
        // finishes.
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new ReadMessageNotifier(pelleLixInit, pelleLixMessage, conversationId, timestamp).notifyListener(); return Unit.INSTANCE; });
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixMessageReceiver
    public final void onReceiveRecallMessage(PelleLixMessage pelleLixMessage, String conversationId, long timestamp) {
        if (pelleLixMessage == null) {
            return;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new RecallMessageNotifier(pelleLixInit, pelleLixMessage, conversationId, timestamp).notifyListener(); return Unit.INSTANCE; });
    }

    @Override // com.galravan.photon.im.PelleLixClient.PelleLixMessageReceiver
    public final void onReceiveRoomMessage(PelleLixMessage pelleLixMessage) {
        if (pelleLixMessage == null) {
            return;
        }
        PelleLixInitApi pelleLixInit = this.owner;
        BuildersKt.launch(pelleLixInit.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> { new RoomMessageNotifier(pelleLixInit, pelleLixMessage).notifyListener(); return Unit.INSTANCE; });
    }
}

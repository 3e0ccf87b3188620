package app.agora;

import app.agoraengine.AgoraEngineWrapper;
import app.capture.EngineControl;
import app.engine.LocalEngine;
import app.message.MessageListener;

/**
 * Reads owner.engine on every callback rather than caching it, so a swapped engine is seen. A
 * LocalEngine returns at once, and no other engine gets any forwarding either.
 */
public final class MessageDispatcher implements MessageListener {
    public final BasePusherPipeline owner;

    public MessageDispatcher(BasePusherPipeline basePusherPipeline) {
        this.owner = basePusherPipeline;
    }

    @Override
    public final void onMessageReceived(int what, int extra, Object data) {
        EngineControl engineControl = this.owner.engine;
        if (engineControl instanceof LocalEngine) {
            return;
        }
        // The type check has no effect; the message is not forwarded.
        boolean isAgoraEngine = engineControl instanceof AgoraEngineWrapper;
    }

    @Override
    public final void onMessageSent(int what, int extra, Object data) {
        EngineControl engineControl = this.owner.engine;
        if (engineControl instanceof LocalEngine) {
            return;
        }
        // The type check has no effect; the message is not forwarded.
        boolean isAgoraEngine = engineControl instanceof AgoraEngineWrapper;
    }
}

/*
 * Handles a remote user going offline on a bridge. Hosts report error 4353/201 and dispatch the
 * same code, while non-hosts pass the local uid and reason 201 to the event interface. The bridge
 * must be an EngineControl and its appConfig an AppConfig, or the casts throw.
 */
package app.agoraengine;

import app.agora.MessageDispatcher;
import app.capture.EngineControl;
import app.report.AppConfig;

public final class UserOfflineTask implements Runnable {
    public final BaseJsBridge bridge;

    public UserOfflineTask(final BaseJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        final BaseJsBridge bridge = this.bridge;
        if (bridge.mediaOptions.isHost) {
            ((AppConfig) bridge.appConfig).reportError(4353, 201, 0, bridge);
            final MessageDispatcher dispatcher = ((EngineControl) bridge).messageDispatcher;
            if (dispatcher != null) {
                dispatcher.onMessageReceived(4353, 201, null);
            }
        } else if (bridge.eventInterface != null) {
            bridge.eventInterface.onUserOffline(bridge.mediaOptions.localUid, 201);
        }
    }
}

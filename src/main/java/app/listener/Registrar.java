/*
 * Receives callbacks when a pusher pipeline is registered or unregistered.
 */
package app.listener;

import app.agora.BasePusherPipeline;

public interface Registrar {

    void onRegister(BasePusherPipeline pipe);

    void onUnregister(BasePusherPipeline pipe);

}

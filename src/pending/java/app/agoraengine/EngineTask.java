/*
 * Runnable that applies an engine action chosen by code: 0 stops recording, and any other value
 * runs the connection-lost sequence on the client. That sequence logs, reports the error, notifies
 * the callback and dispatcher, sets the connection state and report data, and finally stops
 * recording, so recording ends on both branches.
 */
package app.agoraengine;

import report.DefaultErrorReporter;

public final class EngineTask implements Runnable {

    public final int code;

    public final RtcClient engine;

    public EngineTask(RtcClient client, int code) {
        this.code = code;
        this.engine = client;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                engine.stopRecord();
                break;
            default: {
                // These locals shadow the field, so the reporter and dispatcher receive 4353 and
                // 10 whatever code the task was built with.
                int code = 4353;
                int error = 10;

                engine.logger.info("configConnectLost", "errorcode 10");

                if (engine.errorReporter != null) {
                    ((DefaultErrorReporter) engine.errorReporter).reportError(code, error, 0, engine);
                }

                if (engine.callback != null) {
                    engine.callback.onConnectionLost();
                }
                engine.connectState = 1;
                engine.reportData.error = 812L;
                engine.reportData.priority = 812;

                if (engine.dispatcher != null) {
                    engine.dispatcher.onMessageReceived(code, error, null);
                }

                if (engine.logger != null) {
                    engine.logger.info("onConnectionLost");
                }
                engine.stopRecord();
                break;
            }
        }
    }
}

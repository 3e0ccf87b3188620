/*
 * Applies one of two connection-loss actions to an engine, chosen by mode. Mode 0 reports error
 * 4353/10, notifies the callback handler and the message dispatcher, sets connection state 1,
 * records 812 in the report data, logs and stops recording. Mode 1 only stops recording, and other
 * modes do nothing. Both active modes need the engine to be an AgoraEngineWrapper, or the cast
 * throws ClassCastException.
 */
package app.agoraengine;

import app.agora.MessageDispatcher;
import app.capture.EngineControl;
import app.report.AppConfig;
import app.report.ErrorReporter;

import ads.CallbackHandler;

public final class ConnectionLostTask implements Runnable {
    public final int mode;
    public final EngineControl engine;

    public ConnectionLostTask(final EngineControl engine, final int mode) {
        this.mode = mode;
        this.engine = engine;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // Other modes have nothing to do.
                return;
            }
            case 0: {
                final AgoraEngineWrapper agoraEngineWrapper = (AgoraEngineWrapper) this.engine;
                final ErrorReporter errorReporter = agoraEngineWrapper.errorReporter;
                if (errorReporter != null) {
                    ((AppConfig) errorReporter).reportError(4353, 10, 0, agoraEngineWrapper);
                }
                final CallbackHandler callbackHandler = agoraEngineWrapper.callbackHandler;
                if (callbackHandler != null) {
                    callbackHandler.onConnectionLost();
                }
                // The 812 code goes into both sampleRate and priority, matching the errorcode
                // logged below.
                agoraEngineWrapper.reportData.sampleRate = 812L;
                agoraEngineWrapper.reportData.priority = 812;
                agoraEngineWrapper.connectionState = 1;
                final MessageDispatcher dispatcher = agoraEngineWrapper.messageDispatcher;
                if (dispatcher != null) {
                    dispatcher.onMessageReceived(4353, 10, null);
                }
                if (agoraEngineWrapper.logger != null) {
                    agoraEngineWrapper.logger.info((Object) "configConnectLost", (Object) "errorcode 812");

                }
                // Recording stops last, after every listener has been told.
                agoraEngineWrapper.stopRecord();
                return;
            }
            case 1: {
                ((AgoraEngineWrapper) this.engine).stopRecord();
                return;
            }
        }
    }
}

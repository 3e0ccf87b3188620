// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor: no Dart VM; it records the
// entrypoint it was asked to run and exposes the engine's messenger.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;

public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final DartMessenger messenger = new DartMessenger();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        this.entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    /** The messenger with its Dart-side API (tests and the start command). */
    public DartMessenger getDartMessenger() {
        return messenger;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        messenger.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        messenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        messenger.setMessageHandler(channel, handler);
    }
}

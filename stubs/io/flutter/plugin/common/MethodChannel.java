// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler { void onMethodCall(MethodCall call, Result result); }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), callback == null ? null : (ByteBuffer reply) -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            try {
                callback.success(codec.decodeEnvelope(reply));
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    @Override public void success(Object result) { reply.reply(codec.encodeSuccessEnvelope(result)); }

                    @Override public void error(String code, String msg, Object details) {
                        reply.reply(codec.encodeErrorEnvelope(code, msg, details));
                    }

                    @Override public void notImplemented() { reply.reply(null); }
                });
            } catch (RuntimeException e) {
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }, taskQueue);
    }
}

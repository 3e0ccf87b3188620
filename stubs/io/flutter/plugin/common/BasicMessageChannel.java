// Stand-in for the Flutter engine's io.flutter.plugin.common.BasicMessageChannel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    public interface Reply<T> { void reply(T reply); }

    public interface MessageHandler<T> { void onMessage(T message, Reply<T> reply); }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec,
                               BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(T message) {
        send(message, null);
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : (ByteBuffer reply) -> callback.reply(codec.decodeMessage(reply)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage(codec.decodeMessage(message), r -> reply.reply(codec.encodeMessage(r))), taskQueue);
    }
}

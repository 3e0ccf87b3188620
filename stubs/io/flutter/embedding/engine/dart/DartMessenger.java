// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartMessenger: routes messages between
// the host and a simulated "Dart side" inside this JVM (there is no Dart VM here).
// Host -> Dart: send() reaches the handler the Dart side registered (setDartHandler), else replies null;
// every such send is also recorded (sentToDart). Dart -> host: dartSend/dartMessage/dartInvoke call the host's
// handler by channel name, else reply null.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DartMessenger implements BinaryMessenger {
    /** One message the host sent towards Dart. */
    public static final class Sent {
        public final String channel;
        public final byte[] bytes;

        Sent(String channel, byte[] bytes) {
            this.channel = channel;
            this.bytes = bytes;
        }

        /** The message decoded with the given codec (null for an empty message). */
        public Object decode(MessageCodec<?> codec) {
            return bytes == null ? null : codec.decodeMessage(ByteBuffer.wrap(bytes));
        }

        @Override
        public String toString() {
            if (bytes == null) return channel + " <- null";
            try {
                return channel + " <- " + decode(StandardMessageCodec.INSTANCE);
            } catch (RuntimeException e) {
                try {
                    MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(ByteBuffer.wrap(bytes));
                    return channel + " <- " + call.method + "(" + call.arguments + ")";
                } catch (RuntimeException e2) {
                    return channel + " <- " + bytes.length + " bytes";
                }
            }
        }
    }

    private final Map<String, BinaryMessageHandler> hostHandlers = new LinkedHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new LinkedHashMap<>();
    public final List<Sent> sentToDart = new ArrayList<>();

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) return null;
        ByteBuffer source = message.duplicate();
        source.rewind();
        ByteBuffer out = ByteBuffer.allocateDirect(source.remaining());
        out.put(source);
        out.rewind();
        return out;
    }

    private static byte[] bytes(ByteBuffer message) {
        if (message == null) return null;
        ByteBuffer source = message.duplicate();
        source.rewind();
        byte[] b = new byte[source.remaining()];
        source.get(b);
        return b;
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply reply) {
        BinaryReply safe = reply == null ? r -> {} : r -> reply.reply(copy(r));
        if (handler == null) safe.reply(null);
        else handler.onMessage(copy(message), safe);
    }

    // ----- host side -----
    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sentToDart.add(new Sent(channel, bytes(message)));
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) hostHandlers.remove(channel);
        else hostHandlers.put(channel, handler);
    }

    // ----- the simulated Dart side -----
    /** Channel names the host has handlers on, sorted. */
    public TreeSet<String> hostChannels() {
        return new TreeSet<>(hostHandlers.keySet());
    }

    /** Dart registers a handler for messages the host sends on this channel. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) dartHandlers.remove(channel);
        else dartHandlers.put(channel, handler);
    }

    /** Dart sends raw bytes to the host's handler on the channel (the reply is null when there is none). */
    public void dartSend(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(hostHandlers.get(channel), message, reply);
    }

    /** Dart sends a message with the codec and returns the decoded reply, if the host replied at once. */
    public <T> T dartMessage(String channel, MessageCodec<T> codec, T message) {
        List<T> out = new ArrayList<>();
        dartSend(channel, codec.encodeMessage(message), r -> out.add(codec.decodeMessage(r)));
        return out.isEmpty() ? null : out.get(0);
    }

    /** Dart invokes a method on a host MethodChannel (standard codec); returns the decoded envelope. */
    public Object dartInvoke(String channel, String method, Object arguments) {
        List<Object> out = new ArrayList<>();
        dartSend(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                r -> out.add(r == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(r)));
        return out.isEmpty() ? null : out.get(0);
    }
}

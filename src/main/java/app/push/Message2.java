package app.push;

import java.io.IOException;

import app.ui.ProtoOutput;

/** Base of the push SDK's protobuf-micro style messages: each writes, sizes and parses its own fields. */
public abstract class Message2 {
    public int getSerializedSize() {
        return computeSerializedSize();
    }

    public int getCachedSize() {
        return getSerializedSize();
    }

    public abstract int computeSerializedSize();

    public abstract void writeTo(ProtoOutput output) throws IOException;

    public abstract Message2 mergeFrom(CodedReader reader);

    /** The message's wire bytes. */
    public byte[] toByteArray() {
        byte[] bytes = new byte[getSerializedSize()];
        try {
            writeTo(new ProtoOutput(bytes));
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        return bytes;
    }
}

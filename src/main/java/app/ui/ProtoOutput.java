package app.ui;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.push.ByteBlob;
import app.push.Message2;

/** Writes protobuf wire format (varints, length-delimited fields, tags) into a byte array. */
public final class ProtoOutput {
    private final byte[] buffer;
    private int pos;

    public ProtoOutput(byte[] buffer) {
        this.buffer = buffer;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & (-1 << 7)) == 0) return 1;
        if ((value & (-1 << 14)) == 0) return 2;
        if ((value & (-1 << 21)) == 0) return 3;
        if ((value & (-1 << 28)) == 0) return 4;
        return 5;
    }

    public static int computeVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeRawVarint32Size(length) + length;
    }

    public static int computeBytesSize(int field, ByteBlob value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeMessageSize(int field, Message2 value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    public void writeTag(int field, int wireType) throws IOException {
        writeRawVarint32((field << 3) | wireType);
    }

    public void writeRawVarint32(int value) throws IOException {
        writeVarint64(value & 0xFFFFFFFFL);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        // Negative values are sign-extended to ten bytes, as readers take them as 64-bit varints.
        writeVarint64(value);
    }

    public void writeString(int field, String value) throws IOException {
        writeTag(field, 2);
        writeRawBytes(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int field, ByteBlob value) throws IOException {
        writeTag(field, 2);
        writeRawBytes(value.toByteArray());
    }

    public void writeMessage(int field, Message2 value) throws IOException {
        writeTag(field, 2);
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    private void writeRawBytes(byte[] bytes) throws IOException {
        writeRawVarint32(bytes.length);
        if (bytes.length > buffer.length - pos) {
            throw new IOException("Out of space");
        }
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }

    private void writeByte(int b) throws IOException {
        if (pos == buffer.length) {
            throw new IOException("Out of space");
        }
        buffer[pos++] = (byte) b;
    }
}

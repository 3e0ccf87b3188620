package app.push;

import java.nio.charset.StandardCharsets;

/** Reads protobuf wire format (varints, length-delimited fields, tags) from a byte array. */
public final class CodedReader {
    private final byte[] buffer;
    private int pos;
    private int limit;

    public CodedReader(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** The next tag, or 0 at the end of the input (or of the message being read). */
    public int readTag() {
        if (pos >= limit) {
            return 0;
        }
        return (int) readLong();
    }

    /** Skips the field of this tag; false for an end-group tag. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readLong();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readInt32());
                return true;
            case 3:
                int t;
                while ((t = readTag()) != 0 && skipField(t)) {
                }
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new IllegalStateException("Invalid wire type " + (tag & 7));
        }
    }

    public int readInt32() {
        return (int) readLong();
    }

    public long readLong() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("Malformed varint");
    }

    public String readString() {
        int size = readInt32();
        checkAvailable(size);
        String s = new String(buffer, pos, size, StandardCharsets.UTF_8);
        pos += size;
        return s;
    }

    public ByteBlob readBytes() {
        int size = readInt32();
        checkAvailable(size);
        ByteBlob blob = ByteBlob.copyFrom(buffer, pos, size);
        pos += size;
        return blob;
    }

    public void readMessage(Message2 message) {
        int size = readInt32();
        checkAvailable(size);
        int oldLimit = limit;
        limit = pos + size;
        message.mergeFrom(this);
        pos = limit;
        limit = oldLimit;
    }

    private byte readByte() {
        checkAvailable(1);
        return buffer[pos++];
    }

    private void skip(int size) {
        checkAvailable(size);
        pos += size;
    }

    private void checkAvailable(int size) {
        if (size < 0 || size > limit - pos) {
            throw new IllegalStateException("Truncated message");
        }
    }
}

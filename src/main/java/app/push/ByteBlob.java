package app.push;

/** Immutable byte string of a bytes field. */
public final class ByteBlob {
    public static final ByteBlob EMPTY = new ByteBlob(new byte[0]);

    private final byte[] bytes;

    private ByteBlob(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteBlob copyFrom(byte[] data, int offset, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return new ByteBlob(copy);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}

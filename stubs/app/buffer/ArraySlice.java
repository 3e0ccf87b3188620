// Stand-in for Glide 4.16's private ByteBufferUtil.SafeArray: a buffer's backing array with its offset and limit.
package app.buffer;

public final class ArraySlice {
    public byte[] data;
    public int offset;
    public int limit;

    /** The caller sets the three fields itself; the argument is unused. */
    public ArraySlice(int unused) {
    }
}

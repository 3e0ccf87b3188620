/*
 * Pairs a byte payload with a timestamp and an integer encoding, keeping both an array view and a
 * ByteBuffer view of the same bytes. Each constructor derives the other view: one wraps an array,
 * the other pulls the backing array out of a buffer. clear drops both views and zeroes length and
 * timestamp, but leaves encoding and valid as they were.
 */
package nativelib;

import java.nio.ByteBuffer;

public final class NativeBuffer {
    public ByteBuffer buffer;
    public byte[] data;
    public int encoding;
    public int length;
    public long timestamp;
    public boolean valid;

    public NativeBuffer(byte[] data, long timestamp, int encoding) {
        this.buffer = null;
        this.timestamp = 0L;
        this.length = 0;
        this.encoding = 2;
        this.valid = true;
        this.data = data;
        this.buffer = ByteBuffer.wrap(data);
        this.encoding = encoding;
        this.timestamp = timestamp;
        byte[] bytes = this.data;
        if (bytes != null) {
            this.length = bytes.length;
        }
    }

    public final void clear() {
        this.length = 0;
        this.data = null;
        this.buffer = null;
        this.timestamp = 0L;
    }

    public NativeBuffer(ByteBuffer byteBuffer, long timestamp, int encoding) {
        this.buffer = null;
        this.timestamp = 0L;
        this.length = 0;
        this.encoding = 2;
        this.valid = true;
        this.data = null;
        this.buffer = byteBuffer;
        this.timestamp = timestamp;
        this.encoding = encoding;
        // array() throws for a buffer without an accessible backing array, such as a read-only or
        // direct buffer, so only array-backed buffers get past here.
        byte[] array = byteBuffer.array();
        this.data = array;
        if (array != null) {
            // length comes from limit, not from the array size: a buffer of capacity 16 with limit
            // 10 reports 10.
            this.length = this.buffer.limit();
        }
    }
}

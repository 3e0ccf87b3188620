/*
 * Map key that pairs a ByteBuffer with a Long id, with equality and hash both built from the two
 * fields, so both must be non-null.
 */
package buffer.key;

import java.nio.ByteBuffer;

public final class BufferKey {

    public BufferKey(ByteBuffer thebuf, Long theid) {
        this.buffer = thebuf;
        this.id = theid;
    }

    public final ByteBuffer buffer;
    public final Long id;

    @Override
    public final int hashCode() {
        // The hash is (31 + buffer hash) * 31 + id hash; a buffer hash of 1 with id 5 gives 32 *
        // 31 + 5 = 997. ByteBuffer hashes its remaining bytes, so the position and contents must
        // stay fixed while the key is in a hash map.
        int i = (31 + this.buffer.hashCode()) * 31;
        Long id = this.id;
        return i + id.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && BufferKey.class == obj.getClass()) {
                BufferKey other = (BufferKey) obj;
                ByteBuffer otherBuffer = other.buffer;
                if (this.buffer.equals(otherBuffer)) {
                    Long otherId = other.id;
                    if (this.id.equals(otherId)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}

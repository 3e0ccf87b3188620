/*
 * Pairs a byte buffer with a sequence number as a hash key; both must be non-null, since equals
 * and hashCode call methods on them.
 */
package buffers;

import java.nio.ByteBuffer;

public final class BufferKey {
    public final ByteBuffer buffer;

    public final Long sequence;

    public BufferKey(
        ByteBuffer buffer,
        Long sequence) {
        this.buffer = buffer;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object obj) {
        final boolean res;

        if (this == obj) {
            res = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            res = false;
        } else {
            BufferKey other = (BufferKey) obj;
            // ByteBuffer equality uses the remaining bytes, so moving a stored key's buffer
            // position changes its hash.
            res = buffer.equals(other.buffer)
                && sequence.equals(other.sequence);
        }

        return res;
    }

    @Override
    public final int hashCode() {
        int result = buffer.hashCode() + 31;
        result = 31 * result + sequence.hashCode();
        return result;
    }
}

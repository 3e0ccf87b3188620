package framebuffer;

import java.util.ArrayDeque;

/** Shared pool of render targets: recycled buffers are handed out again while {@link #pooled} is on. */
public final class FrameBufferPool {
    public static final FrameBufferPool instance = new FrameBufferPool();

    public volatile boolean pooled = true;
    private final ArrayDeque<FrameBuffer> free = new ArrayDeque<>();

    public synchronized FrameBuffer obtain() {
        FrameBuffer buffer = free.poll();
        return buffer != null ? buffer : new FrameBuffer();
    }

    /** Keeps the buffer for reuse when pooling is on, else deletes its GL objects. */
    public synchronized void recycle(FrameBuffer buffer) {
        if (pooled) {
            if (!free.contains(buffer)) {
                free.add(buffer);
            }
        } else {
            buffer.release();
        }
    }
}

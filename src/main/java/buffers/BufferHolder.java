package buffers;

import java.nio.Buffer;
import java.util.concurrent.atomic.AtomicBoolean;

/** The frame buffer a media config manager hands its processors: the buffer, its lock and its released flag. */
public final class BufferHolder {
    public Object lock;
    public AtomicBoolean released;
    public Buffer buffer;
}

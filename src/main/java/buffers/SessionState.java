package buffers;

import buffer.CircularBuffer;

/** The processor session state of a media config manager: its ring buffer. */
public final class SessionState {
    public CircularBuffer buffer;
}

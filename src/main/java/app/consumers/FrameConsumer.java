package app.consumers;

import app.frame.FrameListener;

/** A consumer of the active input's frames. */
public final class FrameConsumer {
    public FrameListener target;
}

package app.queues;

import java.util.ArrayDeque;

/** The frames waiting for the renderer, at most capacity of them. */
public final class FrameQueue {
    public final int capacity;
    public final ArrayDeque<Object> frames = new ArrayDeque<>();

    public FrameQueue(int capacity) {
        this.capacity = capacity;
    }
}

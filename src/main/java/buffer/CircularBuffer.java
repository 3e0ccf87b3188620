package buffer;

import java.util.concurrent.atomic.AtomicInteger;

/** A log text buffer with a counter of its entries. */
public final class CircularBuffer {
    public final int capacity;
    public StringBuffer buffer;
    public AtomicInteger count;

    public CircularBuffer(int capacity) {
        this.capacity = capacity;
    }
}

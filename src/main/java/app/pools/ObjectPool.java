package app.pools;

import java.util.ArrayDeque;

/** A pool of reusable frame buffers, at most size of them. */
public final class ObjectPool {
    public final int size;
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public ObjectPool(int size) {
        this.size = size;
    }
}

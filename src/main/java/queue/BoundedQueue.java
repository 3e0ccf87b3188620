/*
 * Concurrent queue that drops its oldest entries to stay at maxSize.
 */
package queue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 队列管理
 */
public final class BoundedQueue extends ConcurrentLinkedQueue
{
    public final int          maxSize    ;

    public BoundedQueue(int size)
    {
        maxSize = size;
    }

    @Override
    public boolean add(Object object)
    {
        super.add(object);
        while (size() > maxSize) remove();
        return true;
    }
}

/*
 * Queues runnables for a dedicated GuardedThread. Until that thread installs its Handler, messages
 * wait in a pending queue with their due uptime under a shared lock; after that they go straight
 * to the Handler. Removal clears a runnable from both pending queues through static filters, and
 * from the Handler.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.push.MonitorConfig;
import app.push.core.CallbackMatcher;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MessageDispatcher {
    public static final MonitorConfig messageRemover = new MonitorConfig(19);
    public static final CallbackMatcher callbackRemover = new CallbackMatcher(20);

    public final ConcurrentLinkedQueue pendingMessages = new ConcurrentLinkedQueue();
    public final ConcurrentLinkedQueue pendingCallbacks = new ConcurrentLinkedQueue();
    public final Object lock = new Object();
    public final GuardedThread thread = new GuardedThread(this);

    /**
     * Volatile, so the unlocked null check in enqueueMessage sees the handler that the thread
     * publishes.
     */
    public volatile Handler handler;

    public static void removeMatching(ConcurrentLinkedQueue queue, Runnable target, RemovalFilter filter) {
        if (queue != null && !queue.isEmpty()) {
            try {
                // ConcurrentLinkedQueue iterators are weakly consistent and support remove; any
                // exception, from a filter for example, quietly ends the scan.
                Iterator iterator = queue.iterator();

                while (iterator.hasNext()) {
                    if (filter.matches(iterator.next(), target)) {
                        iterator.remove();
                    }
                }
            } catch (Throwable e) {
            }

        }
    }

    public final void post(Runnable runnable) {
        this.enqueueMessage(Message.obtain(this.handler, runnable), 0);
    }

    public final void postDelayed(Runnable runnable, long delay) {
        this.enqueueMessage(Message.obtain(this.handler, runnable), delay);
    }

    public final boolean enqueueMessage(Message msg, long delay) {
        // A negative delay is clamped, so postDelayed(r, -10) behaves like post(r).
        if (delay < 0L) {
            delay = 0L;
        }

        // The due time is fixed here, so a message posted at uptime 1000 with delay 500 stays due
        // at 1500 even if it waits in the pending queue.
        long uptime = SystemClock.uptimeMillis() + delay;
        // Until the handler thread is ready, keep the message in the pending queue
        if (this.handler == null) {
            synchronized (this.lock) {
                if (this.handler == null) {
                    PendingMessage pending = new PendingMessage();
                    pending.message = msg;
                    pending.uptime = uptime;
                    this.pendingMessages.add(pending);
                    return true;
                }
            }
        }

        try {
            return this.handler.sendMessageAtTime(msg, uptime);
        } catch (Throwable e) {
            // A failed send is swallowed and still returns true.
            return true;
        }
    }

    public final void removeCallbacks(Runnable runnable) {
        if (!this.pendingMessages.isEmpty() || !this.pendingCallbacks.isEmpty()) {
            removeMatching(this.pendingMessages, runnable, messageRemover);
            removeMatching(this.pendingCallbacks, runnable, callbackRemover);
        }

        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }

    }
}

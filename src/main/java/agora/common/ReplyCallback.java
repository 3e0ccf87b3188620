package agora.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The QoS (SLA) upload queue of the live SDK's log: reports wait here in order, and a timer runs
 * BackgroundTask kind 0 to send them, head first, until the queue is empty.
 */
public final class ReplyCallback {
    /** How often the timer retries while reports are left (chosen). */
    public static final long RETRY_PERIOD_MS = 30000L;

    public final Object queueLock = new Object();
    public final ArrayDeque<ConcurrentHashMap> queue = new ArrayDeque<>();
    /** The params whose values, joined in this order, are signed (chosen, as for the media config). */
    public final ArrayList<String> signKeys = new ArrayList<>(Arrays.asList("appid", "secret", "random", "time"));
    public final Object timerLock = new Object();
    public Timer timer;
    public volatile boolean running;

    public int pendingCount() {
        synchronized (queueLock) {
            return queue.size();
        }
    }

    public void add(ConcurrentHashMap data) {
        synchronized (queueLock) {
            queue.addLast(data);
        }
        synchronized (timerLock) {
            if (!running) {
                running = true;
                timer = new Timer("MMLiveSlaUpload", true);
                timer.schedule(new BackgroundTask(this, 0), 0L, RETRY_PERIOD_MS);
            }
        }
    }
}

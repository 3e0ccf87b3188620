/*
 * Singleton idle handler. When its message queue goes idle, it passes u0_2.V, j0_2.b, a new
 * IdleTask(2, null) and 2 to b0_2.k.
 */
package idle;

import android.os.MessageQueue;

import java.util.concurrent.atomic.AtomicBoolean;

import ts.b0_2;
import ts.j0_2;
import ts.u0_2;

public final class IdleQueueHandler implements MessageQueue.IdleHandler {
    public static final IdleQueueHandler INSTANCE = new IdleQueueHandler();

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        AtomicBoolean started = IdleState.started;
        b0_2.k(u0_2.V, j0_2.b, new IdleTask(2, null), 2);
        // Returning false removes this handler after its first run.
        return false;
    }
}

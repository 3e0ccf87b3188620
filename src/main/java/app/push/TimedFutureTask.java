/*
 * Wraps a Callable in a FutureTask whose run first records SystemClock.elapsedRealtime, a
 * boot-relative clock, in startedAtMillis.
 */
package app.push;

import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class TimedFutureTask extends FutureTask {
    public long startedAtMillis;

    public TimedFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public final void run() {
        this.startedAtMillis = SystemClock.elapsedRealtime();
        super.run();
    }
}

/*
 * Serves two roles, chosen by constructor, that share the untyped fields owner, items and extra.
 * Built from an AdEventListener, execute raises the attempt count of the given events, records and
 * deletes every event with 16 or more attempts, then stores a next time for the context. Built
 * from a TaskExecutor, schedule hands a Runnable (kind 1) or a Callable (other kinds) to the
 * executor's scheduler, to run after delayMs in the given unit.
 */
package app.dispatch3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.context.EventContext;
import app.store.EventStore;

import app.task2.Task2;

import future.Completer;

import metrics.DropReason;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import router.CallableJob;
import router.RunnableJob;
import router.ScheduledTask;
import router.TaskExecutor;

public final class IncrementAttemptsTask implements Task2, ScheduledTask {
    public final int kind;
    public final Object owner;
    public final Object items;
    public final Object extra;
    public final long delayMs;

    /**
     * kind 0 marks this as an execute task; calling schedule on it would fail the TaskExecutor
     * cast.
     */
    public IncrementAttemptsTask(AdEventListener adEventListener, Iterable iterable, EventContext context, long j) {
        this.kind = 0;
        this.owner = adEventListener;
        this.items = iterable;
        this.extra = context;
        this.delayMs = j;
    }

    /**
     * For scheduling only: execute would fail when casting a TaskExecutor to AdEventListener.
     */
    public IncrementAttemptsTask(TaskExecutor taskExecutor, Object r, long j, TimeUnit unit, int kind) {
        this.kind = kind;
        this.owner = taskExecutor;
        this.items = r;
        this.extra = unit;
        this.delayMs = j;
    }

    @Override
    public final ScheduledFuture schedule(Completer completer) {
        switch (this.kind) {
            case 1:
                return ((TaskExecutor) this.owner).scheduler.schedule((Runnable) (new RunnableJob((TaskExecutor) this.owner, (Runnable) this.items, completer, 1)), this.delayMs, (TimeUnit) this.extra);
            default:
                return ((TaskExecutor) this.owner).scheduler.schedule((Callable) (new CallableJob((TaskExecutor) this.owner, (Callable) this.items, completer)), this.delayMs, (TimeUnit) this.extra);
        }
    }

    @Override
    public final Object execute() {
        AdEventListener listener = (AdEventListener) this.owner;
        EventStore eventStore = (EventStore) listener.eventStore;
        Iterable iterable = (Iterable) this.items;
        // An empty batch skips the update and the purge entirely, but the next time below is still
        // written.
        if (iterable.iterator().hasNext()) {
            String sql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.toInClause(iterable);
            SQLiteDatabase database = eventStore.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(sql).execute();
                // Counts all events at the limit, not just this batch, grouped by transport so
                // each drop is recorded under its own transport.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null);
                try {
                    // Record events that exceeded the retry limit before deleting them.
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventStore.recordDroppedEvents(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }
                // Deletes only after recording, so the dropped counts match the removed rows; all
                // three statements share one transaction and roll back together on failure.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Example: a clock time of 1000 and a delayMs of 500 give a nextTime of 1500.
        long nextTime = listener.clock.getTime() + this.delayMs;
        EventContext eventContext = (EventContext) this.extra;
        eventStore.inTransaction(new androidx.media3.exoplayer.upstream.experimental.a_2(nextTime, eventContext));
        return null;
    }
}

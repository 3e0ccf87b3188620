/*
 * Runs one EventStore read, chosen by kind. Kind 0 answers whether the context has at least one
 * stored event. Any other kind returns the Iterable produced by an inTransaction call given the
 * store and the context.
 */
package app.dispatch3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.context.EventContext;
import app.store.EventStore;

import app.task2.Task2;

public final class DatabaseTask implements Task2 {
    public final int kind;
    public final AdEventListener store;
    public final EventContext context;

    public DatabaseTask(AdEventListener store, EventContext context, int kind) {
        this.kind = kind;
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0: {
                // Whether any event is stored for this context.
                EventContext eventContext = this.context;
                EventStore eventStore = (EventStore) this.store.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                // The context lookup and the row probe run in one transaction, so both see the
                // same database state.
                database.beginTransaction();
                Boolean hasEvents;
                try {
                    Long contextId = EventStore.getContextId(database, eventContext);
                    // A context with no id row has no events, so FALSE is returned without
                    // querying the events table.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        Cursor cursor = eventStore.getDatabase()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{contextId.toString()});
                        try {
                            // LIMIT 1 turns this into a cheap existence test that is true when a
                            // first row exists.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marking success before endTransaction commits the work; if anything above
                    // throws, endTransaction runs without it and the transaction rolls back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            }
            default: {
                EventStore eventStore = (EventStore) this.store.eventStore;
                return (Iterable) eventStore.inTransaction(new androidx.media3.exoplayer.analytics.a_2(eventStore, this.context, 25));
            }
        }
    }
}

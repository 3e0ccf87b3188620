package session;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache3.CrossProcessLock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mk_usage store's role of the first-commit session/SessionStore.java (the use record of each
 * offline package, by "bid#x-version"): a shared database opened by the first acquire and closed by
 * the last release (app.cache3.SharedState sets up the lock). The other roles (cookie provider,
 * loader factory, binder id reader...) wait in src/pending/java under the same name.
 */
public final class SessionStore {
    public static final int version = 0;

    public static boolean hasUsage(SQLiteDatabase db, String tableId) {
        int i = 0;
        Cursor count = db.rawQuery("select count(_id) from mk_usage  WHERE _id=?", new String[]{tableId});
        if (count.moveToFirst()) {
            i = count.getInt(0);
        }
        count.close();
        return i == 1;
    }

    public static void release() {
        CrossProcessLock crossProcessLock;
        synchronized (CrossProcessLock.class) {
            crossProcessLock = CrossProcessLock.instance;
        }
        synchronized (crossProcessLock) {
            if (((AtomicInteger) crossProcessLock.first).decrementAndGet() == 0 && ((SQLiteDatabase) crossProcessLock.second) != null) {
                ((SQLiteDatabase) crossProcessLock.second).close();
            }
        }
    }

    public static SQLiteDatabase acquire() {
        SQLiteDatabase sQLiteDatabase;
        CrossProcessLock crossProcessLock;
        synchronized (CrossProcessLock.class) {
            crossProcessLock = CrossProcessLock.instance;
        }
        synchronized (crossProcessLock) {
            if (((AtomicInteger) crossProcessLock.first).incrementAndGet() == 1) {
                crossProcessLock.second = CrossProcessLock.lastHolder.getWritableDatabase();
            }
            sQLiteDatabase = (SQLiteDatabase) crossProcessLock.second;
        }
        return sQLiteDatabase;
    }

}

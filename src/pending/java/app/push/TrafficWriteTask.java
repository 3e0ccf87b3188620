/*
 * Runs one of two jobs in run2, chosen by taskType. Type 0 runs payload as a Job. Any other type
 * drains StatsHelper's queue of pending traffic records and inserts them into the traffic table of
 * a database opened with payload as the Context. Draining under trafficLock and writing under
 * DbHelper.LOCK lets producers keep queuing while rows are written.
 */
package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.DbHelper;
import app.logging.Logger2;
import app.ui.Job;

import java.util.ArrayList;
import java.util.List;

public final class TrafficWriteTask extends BaseJsBridge {
    public final Object payload;
    public final int taskType;

    public TrafficWriteTask(Object payload, int type) {
        this.taskType = type;
        this.payload = payload;
    }

    @Override
    public final void run2() {
        switch (taskType) {
            case 0:
                ((Job) payload).run();
                break;
            default:
                List<TrafficRecord> records;
                synchronized (StatsHelper.trafficLock) {
                    // Copying and clearing in one locked block means each record is taken exactly
                    // once; records queued afterwards wait for the next run.
                    records = new ArrayList<>(StatsHelper.pendingTraffic);
                    StatsHelper.pendingTraffic.clear();
                }
                Context context = (Context) payload;
                try {
                    synchronized (DbHelper.LOCK) {
                        // The helper is created lazily and shared through StatsHelper. Holding the
                        // lock keeps two tasks from creating it at the same time.
                        if (StatsHelper.dbHelper == null) {
                            StatsHelper.dbHelper = new DbHelper(context, "traffic.db", null, 1);
                        }
                        SQLiteDatabase db = StatsHelper.dbHelper.getWritableDatabase();
                        // The batch is one transaction, so the rows commit together only if the
                        // loop finishes. If an exception is thrown, the transaction ends without
                        // setTransactionSuccessful, all inserts roll back, and the drained records
                        // are dropped.
                        db.beginTransaction();
                        try {
                            for (TrafficRecord record : records) {
                                ContentValues cv = new ContentValues();
                                cv.put("package_name", record.packageName);
                                cv.put("message_ts", record.messageTs);
                                cv.put("network_type", record.networkType);
                                cv.put("bytes", record.bytes);
                                cv.put("rcv", record.received);
                                cv.put("imsi", record.imsi);
                                db.insert("traffic", null, cv);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                } catch (Throwable t) {
                    // Any failure, including opening the database, is logged and not rethrown.
                    Logger2.logThrowable(t);
                }
                break;
        }
    }
}

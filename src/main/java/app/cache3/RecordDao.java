/*
 * Maps PackageRecord objects to rows of TABLENAME for greenDAO. readFields copies a cursor row
 * into a record, and both bindValues methods write a record into a statement, in the same
 * five-column order as Properties. The string recordId is the primary key, so the key methods all
 * work on it rather than on the SQLite row id.
 */
package app.cache3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cleaner.PackageRecord;

public final class RecordDao extends AbstractDao {
    public static final String TABLENAME = "mk_key_fep_offline_disk_monitor";

    /** greenDAO reads a DAO's columns from its nested Properties. */
    public static final class Properties {
        /**
         * Each constant points at the matching RecordProperties entry, whose ordinal 0 to 4 is the
         * cursor index used below.
         */
        public static final Property RecordID = RecordProperties.recordId, Bid = RecordProperties.bid,
                BigVersion = RecordProperties.bigVersion, Version = RecordProperties.version, AccessTS = RecordProperties.accessTs;
    }

    public RecordDao(DaoConfig daoConfig, AbstractDaoSession abstractDaoSession) {
        super(daoConfig, abstractDaoSession);
    }

    /**
     * Reads five columns starting at offset, so the record still lines up when its columns start
     * later in a joined row. With offset 3, recordId comes from index 3 and ts from index 7. Each
     * column is checked for SQL NULL and stored as Java null.
     */
    public static void readFields(Cursor cursor, PackageRecord packageRecord, int offset) {
        String recordId;
        int recordIdIndex = offset + 0;
        if (cursor.isNull(recordIdIndex)) {
            recordId = null;
        } else {
            recordId = cursor.getString(recordIdIndex);
        }
        packageRecord.recordId = recordId;
        int extraIndex = offset + 1;
        packageRecord.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
        int ossIndex = offset + 2;
        packageRecord.oss = cursor.isNull(ossIndex) ? null : cursor.getString(ossIndex);
        int versionIndex = offset + 3;
        packageRecord.version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
        int tsIndex = offset + 4;
        // ts is boxed so that a NULL column stays null instead of becoming 0.
        packageRecord.ts = !cursor.isNull(tsIndex) ? Long.valueOf(cursor.getLong(tsIndex)) : null;
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Object entity) {
        PackageRecord packageRecord = (PackageRecord) entity;
        // Clearing first leaves every slot skipped below as NULL, rather than holding a value from
        // an earlier call on this statement.
        statement.clearBindings();
        String recordId = packageRecord.recordId;
        if (recordId != null) {
            // Bind slots are 1-based, one above the cursor index: recordId is cursor column 0 and
            // slot 1.
            statement.bindString(1, recordId);
        }
        String extra = packageRecord.extra;
        if (extra != null) {
            statement.bindString(2, extra);
        }
        String oss = packageRecord.oss;
        if (oss != null) {
            statement.bindString(3, oss);
        }
        String version = packageRecord.version;
        if (version != null) {
            statement.bindString(4, version);
        }
        Long ts = packageRecord.ts;
        if (ts != null) {
            statement.bindLong(5, ts.longValue());
        }
    }

    @Override
    public final Object getKey(Object entity) {
        PackageRecord packageRecord = (PackageRecord) entity;
        if (packageRecord != null) {
            return packageRecord.recordId;
        }
        return null;
    }

    @Override
    public final boolean hasKey(Object entity) {
        // A record has a key only when recordId is set; no key is generated for it.
        if (((PackageRecord) entity).recordId != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readFields(cursor, (PackageRecord) entity, offset);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return cursor.getString(offset + 0);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        // Returns the record's own string key and ignores rowId, because the key is not the row
        // id.
        return ((PackageRecord) entity).recordId;
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        PackageRecord packageRecord = new PackageRecord();
        readFields(cursor, packageRecord, offset);
        return packageRecord;
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Object entity) {
        PackageRecord packageRecord = (PackageRecord) entity;
        statement.clearBindings();
        String recordId = packageRecord.recordId;
        if (recordId != null) {
            statement.bindString(1, recordId);
        }
        String extra = packageRecord.extra;
        if (extra != null) {
            statement.bindString(2, extra);
        }
        String oss = packageRecord.oss;
        if (oss != null) {
            statement.bindString(3, oss);
        }
        String version = packageRecord.version;
        if (version != null) {
            statement.bindString(4, version);
        }
        Long ts = packageRecord.ts;
        if (ts != null) {
            statement.bindLong(5, ts.longValue());
        }
    }
}

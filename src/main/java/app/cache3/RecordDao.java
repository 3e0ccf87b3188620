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
        public static final Property RecordID = RecordProperties.recordId, Bid = RecordProperties.bid,
                BigVersion = RecordProperties.bigVersion, Version = RecordProperties.version, AccessTS = RecordProperties.accessTs;
    }

    public RecordDao(DaoConfig daoConfig, AbstractDaoSession abstractDaoSession) {
        super(daoConfig, abstractDaoSession);
    }

    public static void readFields(Cursor cursor, PackageRecord packageRecord, int i2) {
        String str;
        int i4 = i2 + 0;
        if (cursor.isNull(i4)) {
            str = null;
        } else {
            str = cursor.getString(i4);
        }
        packageRecord.recordId = str;
        int i5 = i2 + 1;
        packageRecord.extra = cursor.isNull(i5) ? null : cursor.getString(i5);
        int i6 = i2 + 2;
        packageRecord.oss = cursor.isNull(i6) ? null : cursor.getString(i6);
        int i7 = i2 + 3;
        packageRecord.version = cursor.isNull(i7) ? null : cursor.getString(i7);
        int i8 = i2 + 4;
        packageRecord.ts = !cursor.isNull(i8) ? Long.valueOf(cursor.getLong(i8)) : null;
    }

    @Override
    public final void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        PackageRecord packageRecord = (PackageRecord) obj;
        sQLiteStatement.clearBindings();
        String str = packageRecord.recordId;
        if (str != null) {
            sQLiteStatement.bindString(1, str);
        }
        String str2 = packageRecord.extra;
        if (str2 != null) {
            sQLiteStatement.bindString(2, str2);
        }
        String str3 = packageRecord.oss;
        if (str3 != null) {
            sQLiteStatement.bindString(3, str3);
        }
        String str4 = packageRecord.version;
        if (str4 != null) {
            sQLiteStatement.bindString(4, str4);
        }
        Long l5 = packageRecord.ts;
        if (l5 != null) {
            sQLiteStatement.bindLong(5, l5.longValue());
        }
    }

    @Override
    public final Object getKey(Object obj) {
        PackageRecord packageRecord = (PackageRecord) obj;
        if (packageRecord != null) {
            return packageRecord.recordId;
        }
        return null;
    }

    @Override
    public final boolean hasKey(Object obj) {
        if (((PackageRecord) obj).recordId != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void readEntity(Cursor cursor, Object obj, int i2) {
        readFields(cursor, (PackageRecord) obj, i2);
    }

    @Override
    public final Object readKey(Cursor cursor, int i2) {
        if (cursor.isNull(i2 + 0)) {
            return null;
        }
        return cursor.getString(i2 + 0);
    }

    @Override
    public final Object updateKeyAfterInsert(Object obj, long j4) {
        return ((PackageRecord) obj).recordId;
    }

    @Override
    public final Object readEntity(Cursor cursor, int i2) {
        PackageRecord packageRecord = new PackageRecord();
        readFields(cursor, packageRecord, i2);
        return packageRecord;
    }

    @Override
    public final void bindValues(DatabaseStatement databaseStatement, Object obj) {
        PackageRecord packageRecord = (PackageRecord) obj;
        databaseStatement.clearBindings();
        String str = packageRecord.recordId;
        if (str != null) {
            databaseStatement.bindString(1, str);
        }
        String str2 = packageRecord.extra;
        if (str2 != null) {
            databaseStatement.bindString(2, str2);
        }
        String str3 = packageRecord.oss;
        if (str3 != null) {
            databaseStatement.bindString(3, str3);
        }
        String str4 = packageRecord.version;
        if (str4 != null) {
            databaseStatement.bindString(4, str4);
        }
        Long l5 = packageRecord.ts;
        if (l5 != null) {
            databaseStatement.bindLong(5, l5.longValue());
        }
    }
}

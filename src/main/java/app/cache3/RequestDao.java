package app.cache3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class RequestDao extends AbstractDao {
    public RequestDao(DaoConfig daoConfig, AbstractDaoSession abstractDaoSession) {
        super(daoConfig, abstractDaoSession);
    }

    public static void readFields(Cursor cursor, RequestEntity requestEntity, int i2) {
        String str;
        int i4 = i2 + 0;
        String str2 = null;
        if (cursor.isNull(i4)) {
            str = null;
        } else {
            str = cursor.getString(i4);
        }
        requestEntity.key = str;
        int i5 = i2 + 1;
        requestEntity.extra = cursor.isNull(i5) ? null : cursor.getString(i5);
        int i6 = i2 + 2;
        requestEntity.url = cursor.isNull(i6) ? null : cursor.getString(i6);
        int i7 = i2 + 3;
        requestEntity.namespace = cursor.isNull(i7) ? null : cursor.getString(i7);
        int i8 = i2 + 4;
        requestEntity.method = cursor.isNull(i8) ? null : cursor.getString(i8);
        int i9 = i2 + 5;
        requestEntity.params = cursor.isNull(i9) ? null : cursor.getString(i9);
        int i10 = i2 + 6;
        if (!cursor.isNull(i10)) {
            str2 = cursor.getString(i10);
        }
        requestEntity.result = str2;
        requestEntity.hasUploaded = cursor.getInt(i2 + 7);
    }

    @Override
    public final void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        RequestEntity requestEntity = (RequestEntity) obj;
        sQLiteStatement.clearBindings();
        String str = requestEntity.key;
        if (str != null) {
            sQLiteStatement.bindString(1, str);
        }
        String str2 = requestEntity.extra;
        if (str2 != null) {
            sQLiteStatement.bindString(2, str2);
        }
        String str3 = requestEntity.url;
        if (str3 != null) {
            sQLiteStatement.bindString(3, str3);
        }
        String str4 = requestEntity.namespace;
        if (str4 != null) {
            sQLiteStatement.bindString(4, str4);
        }
        String str5 = requestEntity.method;
        if (str5 != null) {
            sQLiteStatement.bindString(5, str5);
        }
        String str6 = requestEntity.params;
        if (str6 != null) {
            sQLiteStatement.bindString(6, str6);
        }
        String str7 = requestEntity.result;
        if (str7 != null) {
            sQLiteStatement.bindString(7, str7);
        }
        sQLiteStatement.bindLong(8, (long) requestEntity.hasUploaded);
    }

    @Override
    public final Object getKey(Object obj) {
        RequestEntity requestEntity = (RequestEntity) obj;
        if (requestEntity != null) {
            return requestEntity.key;
        }
        return null;
    }

    @Override
    public final boolean hasKey(Object obj) {
        if (((RequestEntity) obj).key != null) {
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
        readFields(cursor, (RequestEntity) obj, i2);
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
        return ((RequestEntity) obj).key;
    }

    @Override
    public final Object readEntity(Cursor cursor, int i2) {
        RequestEntity requestEntity = new RequestEntity();
        readFields(cursor, requestEntity, i2);
        return requestEntity;
    }

    @Override
    public final void bindValues(DatabaseStatement databaseStatement, Object obj) {
        RequestEntity requestEntity = (RequestEntity) obj;
        databaseStatement.clearBindings();
        String str = requestEntity.key;
        if (str != null) {
            databaseStatement.bindString(1, str);
        }
        String str2 = requestEntity.extra;
        if (str2 != null) {
            databaseStatement.bindString(2, str2);
        }
        String str3 = requestEntity.url;
        if (str3 != null) {
            databaseStatement.bindString(3, str3);
        }
        String str4 = requestEntity.namespace;
        if (str4 != null) {
            databaseStatement.bindString(4, str4);
        }
        String str5 = requestEntity.method;
        if (str5 != null) {
            databaseStatement.bindString(5, str5);
        }
        String str6 = requestEntity.params;
        if (str6 != null) {
            databaseStatement.bindString(6, str6);
        }
        String str7 = requestEntity.result;
        if (str7 != null) {
            databaseStatement.bindString(7, str7);
        }
        databaseStatement.bindLong(8, (long) requestEntity.hasUploaded);
    }
}

/*
 * Maps RequestEntity objects to rows of TABLENAME for greenDAO. readFields copies eight columns
 * from a cursor into an entity, and both bindValues methods write them back in the same order. The
 * string field key is the primary key, so getKey, hasKey, readKey and updateKeyAfterInsert all use
 * it. The last column, hasUploaded, is a primitive int and is handled differently from the seven
 * string columns.
 */
package app.cache3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class RequestDao extends AbstractDao {
    public static final String TABLENAME = "bridge_record";

    /** greenDAO reads a DAO's columns from its nested Properties. */
    public static final class Properties {
        /**
         * Each constant points at the matching RequestProperties entry, whose ordinal 0 to 7 is
         * the cursor index read in readFields.
         */
        public static final Property Key = RequestProperties.key, Bid = RequestProperties.bid, Url = RequestProperties.url,
                Namespace = RequestProperties.namespace, Method = RequestProperties.method, Params = RequestProperties.params,
                Result = RequestProperties.result, HasUploaded = RequestProperties.hasUploaded;
    }

    public RequestDao(DaoConfig daoConfig, AbstractDaoSession abstractDaoSession) {
        super(daoConfig, abstractDaoSession);
    }

    /**
     * Reads eight columns starting at offset; with offset 2, key comes from index 2 and
     * hasUploaded from index 9. Each string column is checked for SQL NULL first and left as Java
     * null when it is NULL.
     */
    public static void readFields(Cursor cursor, RequestEntity requestEntity, int offset) {
        String key;
        int keyIndex = offset + 0;
        // result starts as null and is replaced only when its column holds a value.
        String result = null;
        if (cursor.isNull(keyIndex)) {
            key = null;
        } else {
            key = cursor.getString(keyIndex);
        }
        requestEntity.key = key;
        int extraIndex = offset + 1;
        requestEntity.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
        int urlIndex = offset + 2;
        requestEntity.url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        int namespaceIndex = offset + 3;
        requestEntity.namespace = cursor.isNull(namespaceIndex) ? null : cursor.getString(namespaceIndex);
        int methodIndex = offset + 4;
        requestEntity.method = cursor.isNull(methodIndex) ? null : cursor.getString(methodIndex);
        int paramsIndex = offset + 5;
        requestEntity.params = cursor.isNull(paramsIndex) ? null : cursor.getString(paramsIndex);
        int resultIndex = offset + 6;
        if (!cursor.isNull(resultIndex)) {
            result = cursor.getString(resultIndex);
        }
        requestEntity.result = result;
        // hasUploaded is an int, so it is read without a NULL check and has no null state.
        requestEntity.hasUploaded = cursor.getInt(offset + 7);
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Object entity) {
        RequestEntity requestEntity = (RequestEntity) entity;
        // Clearing first leaves every string slot skipped below as NULL, rather than holding a
        // value from an earlier call on this statement.
        statement.clearBindings();
        String key = requestEntity.key;
        if (key != null) {
            // Bind slots are 1-based, one above the cursor index of the same column.
            statement.bindString(1, key);
        }
        String extra = requestEntity.extra;
        if (extra != null) {
            statement.bindString(2, extra);
        }
        String url = requestEntity.url;
        if (url != null) {
            statement.bindString(3, url);
        }
        String namespace = requestEntity.namespace;
        if (namespace != null) {
            statement.bindString(4, namespace);
        }
        String method = requestEntity.method;
        if (method != null) {
            statement.bindString(5, method);
        }
        String params = requestEntity.params;
        if (params != null) {
            statement.bindString(6, params);
        }
        String result = requestEntity.result;
        if (result != null) {
            statement.bindString(7, result);
        }
        // The int flag is always bound, so slot 8 is never left NULL.
        statement.bindLong(8, requestEntity.hasUploaded);
    }

    @Override
    public final Object getKey(Object entity) {
        RequestEntity requestEntity = (RequestEntity) entity;
        if (requestEntity != null) {
            return requestEntity.key;
        }
        return null;
    }

    @Override
    public final boolean hasKey(Object entity) {
        // An entity has a key only when key is set; no key is generated for it.
        if (((RequestEntity) entity).key != null) {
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
        readFields(cursor, (RequestEntity) entity, offset);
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
        // Returns the entity's string key and ignores rowId, because the key is not the SQLite row
        // id.
        return ((RequestEntity) entity).key;
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        RequestEntity requestEntity = new RequestEntity();
        readFields(cursor, requestEntity, offset);
        return requestEntity;
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Object entity) {
        RequestEntity requestEntity = (RequestEntity) entity;
        statement.clearBindings();
        String key = requestEntity.key;
        if (key != null) {
            statement.bindString(1, key);
        }
        String extra = requestEntity.extra;
        if (extra != null) {
            statement.bindString(2, extra);
        }
        String url = requestEntity.url;
        if (url != null) {
            statement.bindString(3, url);
        }
        String namespace = requestEntity.namespace;
        if (namespace != null) {
            statement.bindString(4, namespace);
        }
        String method = requestEntity.method;
        if (method != null) {
            statement.bindString(5, method);
        }
        String params = requestEntity.params;
        if (params != null) {
            statement.bindString(6, params);
        }
        String result = requestEntity.result;
        if (result != null) {
            statement.bindString(7, result);
        }
        statement.bindLong(8, requestEntity.hasUploaded);
    }
}

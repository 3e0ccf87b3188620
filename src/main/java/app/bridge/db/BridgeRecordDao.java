/*
 * Maps BridgeRecord objects to rows of a 19-column table keyed by a caller-supplied String, as
 * greenDAO expects. Writes go through either bindValues overload: each clears the statement, binds
 * every nullable field only when set and every primitive always, and turns the two array fields
 * into text with converter objects. Reads go through readFields at a column offset, which splits
 * the string list on commas and parses the request list. Both bind overloads and readFields must
 * therefore follow the Properties order.
 */
package app.bridge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.common2.StringUtils;
import com.ralnevan.lite.d;
import tracking.FragmentVisibilityTracker;

public final class BridgeRecordDao extends AbstractDao<BridgeRecord, String> {
    public static final String TABLENAME = "download";

    /** The columns of the "download" table FrameworkDbHelper creates, in bind order. */
    public static final class Properties {
        /**
         * Only this property is flagged as primary key. A property with ordinal n binds at
         * statement index n+1 and reads at cursor column offset+n; for example, IsShowNotify,
         * ordinal 18, binds at index 19.
         */
        public static final Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public static final Property SourceUrls = new Property(1, String.class, "sourceUrls", false, "SOURCE_URLS");
        public static final Property SourceUrl = new Property(2, String.class, "sourceUrl", false, "SOURCE_URL");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
        public static final Property Des = new Property(4, String.class, "des", false, "DES");
        public static final Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property CheckCode = new Property(6, String.class, "checkCode", false, "CHECK_CODE");
        public static final Property Md5Str = new Property(7, String.class, "md5Str", false, "MD5_STR");
        public static final Property DownloadType = new Property(8, int.class, "downloadType", false, "DOWNLOAD_TYPE");
        public static final Property DownloadVideoType = new Property(9, int.class, "downloadVideoType", false, "DOWNLOAD_VIDEO_TYPE");
        public static final Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public static final Property SavePath = new Property(11, String.class, "savePath", false, "SAVE_PATH");
        public static final Property CompleteNum = new Property(12, long.class, "completeNum", false, "COMPLETE_NUM");
        public static final Property TotalNum = new Property(13, long.class, "totalNum", false, "TOTAL_NUM");
        public static final Property Index = new Property(14, int.class, "index", false, "INDEX");
        public static final Property Length = new Property(15, int.class, "length", false, "LENGTH");
        public static final Property LastCheckTime = new Property(16, long.class, "lastCheckTime", false, "LAST_CHECK_TIME");
        public static final Property DownloadInfos = new Property(17, String.class, "downloadInfos", false, "DOWNLOAD_INFOS");
        public static final Property IsShowNotify = new Property(18, boolean.class, "isShowNotify", false, "IS_SHOW_NOTIFY");
    }

    /**
     * Used only when writing column 2; readFields splits that column on commas and never calls it.
     */
    public final d stringListConverter = new d(25);

    /**
     * Used when writing column 18; reading calls the static
     * FragmentVisibilityTracker.parseRequests instead.
     */
    public final FragmentVisibilityTracker recordArrayConverter = new FragmentVisibilityTracker(23);

    public BridgeRecordDao(DaoConfig config, BridgeDaoSession session) {
        super(config, session);
    }

    @Override
    public final void bindValues(final DatabaseStatement statement, final BridgeRecord entity) {
        // Resets every parameter to NULL first, so a null field of this entity stays NULL instead
        // of keeping a value from an earlier bind of the same statement.
        statement.clearBindings();

        String text1 = entity.key;
        if (text1 != null) {
            statement.bindString(1, text1);
        }

        String[] stringArray2 = entity.stringList;
        if (stringArray2 != null) {
            // A null stringList leaves column 2 NULL, which readFields reads back as null.
            statement.bindString(2, stringListConverter.g(stringArray2));
        }

        String text3 = entity.text2;
        if (text3 != null) {
            statement.bindString(3, text3);
        }

        String text4 = entity.text3;
        if (text4 != null) {
            statement.bindString(4, text4);
        }

        String text5 = entity.text4;
        if (text5 != null) {
            statement.bindString(5, text5);
        }

        String text6 = entity.text5;
        if (text6 != null) {
            statement.bindString(6, text6);
        }

        String text7 = entity.text6;
        if (text7 != null) {
            statement.bindString(7, text7);
        }

        String text8 = entity.text7;
        if (text8 != null) {
            statement.bindString(8, text8);
        }

        // Primitive ints are widened to long and bound unconditionally, so this method never
        // leaves these columns NULL.
        statement.bindLong(9, entity.int8);

        statement.bindLong(10, entity.int9);

        String text11 = entity.text10;
        if (text11 != null) {
            statement.bindString(11, text11);
        }

        String text12 = entity.text11;
        if (text12 != null) {
            statement.bindString(12, text12);
        }

        statement.bindLong(13, entity.long12);

        statement.bindLong(14, entity.long13);

        statement.bindLong(15, entity.int14);

        statement.bindLong(16, entity.int15);

        statement.bindLong(17, entity.long16);

        BridgeRequest[] recordArray18 = entity.requests;
        if (recordArray18 != null) {
            // A null requests array leaves column 18 NULL.
            statement.bindString(18, recordArrayConverter.serializeRequests(recordArray18));
        }

        // Stores the boolean as 1 or 0.
        statement.bindLong(19, entity.flag ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement statement, BridgeRecord entity) {
        statement.clearBindings();
        String text1 = entity.key;
        if (text1 != null) {
            statement.bindString(1, text1);
        }

        String[] stringArray2 = entity.stringList;
        if (stringArray2 != null) {
            statement.bindString(2, stringListConverter.g(stringArray2));
        }

        String text3 = entity.text2;
        if (text3 != null) {
            statement.bindString(3, text3);
        }

        String text4 = entity.text3;
        if (text4 != null) {
            statement.bindString(4, text4);
        }

        String text5 = entity.text4;
        if (text5 != null) {
            statement.bindString(5, text5);
        }

        String text6 = entity.text5;
        if (text6 != null) {
            statement.bindString(6, text6);
        }

        String text7 = entity.text6;
        if (text7 != null) {
            statement.bindString(7, text7);
        }

        String text8 = entity.text7;
        if (text8 != null) {
            statement.bindString(8, text8);
        }

        statement.bindLong(9, entity.int8);

        statement.bindLong(10, entity.int9);

        String text11 = entity.text10;
        if (text11 != null) {
            statement.bindString(11, text11);
        }

        String text12 = entity.text11;
        if (text12 != null) {
            statement.bindString(12, text12);
        }

        statement.bindLong(13, entity.long12);

        statement.bindLong(14, entity.long13);

        statement.bindLong(15, entity.int14);

        statement.bindLong(16, entity.int15);

        statement.bindLong(17, entity.long16);

        BridgeRequest[] recordArray18 = entity.requests;
        if (recordArray18 != null) {
            statement.bindString(18, recordArrayConverter.serializeRequests(recordArray18));
        }

        statement.bindLong(19, entity.flag ? 1L : 0L);
    }

    @Override
    public final String readKey(final Cursor cursor, final int offset) {
        // The key is the first column of the entity's block; SQL NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final BridgeRecord readEntity(final Cursor cursor, final int offset) {
        // Creates an empty entity and fills it through readFields, the same path the in-place
        // overload uses.
        BridgeRecord recordObject = new BridgeRecord();
        readFields(cursor, recordObject, offset);
        return recordObject;
    }

    @Override
    public final String updateKeyAfterInsert(final BridgeRecord object, final long rowId) {
        // The key is assigned by the caller, not by SQLite, so the rowid is ignored and the
        // entity's own key is returned unchanged.
        return object.key;
    }

    @Override
    public final void readEntity(final Cursor cursor, final BridgeRecord object, final int offset) {
        readFields(cursor, object, offset);
    }

    /**
     * startIndex is the cursor column holding key, and the other 18 fields follow in Properties
     * order. For example, startIndex 5 puts text2 at column 7 and flag at column 23.
     */
    public final void readFields(Cursor cursor, BridgeRecord recordObject, int startIndex) {
        recordObject.key = cursor.isNull(startIndex) ? null : cursor.getString(startIndex);

        String[] stringArray = null;
        {
            // highBitIndex equals startIndex, so the null check and getString look at the same
            // column.
            int highBitIndex = startIndex;
            if (!cursor.isNull(startIndex + 1)) {
                String bit = cursor.getString(highBitIndex + 1);

                // Empty text leaves stringList null rather than a one-element array. Otherwise
                // "a,b" gives {"a","b"}, and split drops trailing empty parts, so "a,b," also
                // gives two elements.
                if (!TextUtils.isEmpty(bit) && !StringUtils.isEmpty(bit)) {
                    stringArray = bit.split(",");
                }
            }
        }
        recordObject.stringList = stringArray;

        // Nullable text columns map SQL NULL to a Java null.
        recordObject.text2 = cursor.isNull(startIndex + 2) ? null : cursor.getString(startIndex + 2);

        recordObject.text3 = cursor.isNull(startIndex + 3) ? null : cursor.getString(startIndex + 3);

        recordObject.text4 = cursor.isNull(startIndex + 4) ? null : cursor.getString(startIndex + 4);

        recordObject.text5 = cursor.isNull(startIndex + 5) ? null : cursor.getString(startIndex + 5);

        recordObject.text6 = cursor.isNull(startIndex + 6) ? null : cursor.getString(startIndex + 6);

        recordObject.text7 = cursor.isNull(startIndex + 7) ? null : cursor.getString(startIndex + 7);

        recordObject.int8 = cursor.getInt(startIndex + 8);

        recordObject.int9 = cursor.getInt(startIndex + 9);

        recordObject.text10 = cursor.isNull(startIndex + 10) ? null : cursor.getString(startIndex + 10);

        recordObject.text11 = cursor.isNull(startIndex + 11) ? null : cursor.getString(startIndex + 11);

        recordObject.long12 = cursor.getLong(startIndex + 12);

        recordObject.long13 = cursor.getLong(startIndex + 13);

        recordObject.int14 = cursor.getInt(startIndex + 14);

        recordObject.int15 = cursor.getInt(startIndex + 15);

        recordObject.long16 = cursor.getLong(startIndex + 16);

        BridgeRequest[] recordArray = null;

        if (!cursor.isNull(startIndex + 17)) {
            String recordArrayString = cursor.getString(startIndex + 17);

            // Any exception from parsing is swallowed, so malformed stored text reads back as a
            // null requests array, the same as a NULL column.
            try {
                recordArray = FragmentVisibilityTracker.parseRequests(recordArrayString);
            } catch (Exception e) {
            }
        }
        recordObject.requests = recordArray;

        // Any nonzero value reads as true, not just the 1 that bindValues writes.
        recordObject.flag = cursor.getShort(startIndex + 18) != 0;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final String getKey(BridgeRecord bridgeRecord) {
        // Tolerates a null entity, returning a null key.
        if (bridgeRecord != null) {
            return bridgeRecord.key;
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(BridgeRecord bridgeRecord) {
        // Dereferences the entity directly, so the caller must pass a non-null record; a null key
        // counts as no key.
        return bridgeRecord.key != null;
    }
}

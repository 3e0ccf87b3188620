package app.cache3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper of the MK web library's usage database (SharedState hands it to CrossProcessLock):
 * the mk_usage table, one row per offline package ("bid#x-version" as _id) with the package's
 * encryption mode (asymEncrypt), the columns the callers read and write. mode is not kept.
 */
public final class ChannelConfig extends SQLiteOpenHelper {
    public ChannelConfig(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS mk_usage (_id TEXT PRIMARY KEY, asymEncrypt INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

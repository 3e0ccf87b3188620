/*
 * Opens the framework database through greenDAO's helper and uses schemaVersion, which is kept
 * apart from the database version the base class tracks, to choose which tables to build. Mode 0
 * builds a single download table with raw SQL, while mode 1 and every other mode hand table
 * creation to BridgeDaoMaster. onUpgrade drops the chosen mode's tables and then calls onCreate
 * again, so an upgrade discards stored rows rather than migrating them.
 */
package app.database;

import android.content.Context;
import android.util.Log;

import app.bridge.db.BridgeDaoMaster;
import logging.LogUtil2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public final class FrameworkDbHelper extends DatabaseOpenHelper {
    /**
     * Chooses the table set in both onCreate and onUpgrade and is fixed at construction.
     */
    public final int schemaVersion;

    public FrameworkDbHelper(int version, Context context, String name, int schemaVersion) {
        // Only the database version goes to the base class, and it decides when onUpgrade runs;
        // schemaVersion never reaches the base class.
        super(context, name, version);
        this.schemaVersion = schemaVersion;
    }

    @Override
    public void onCreate(Database database) {
        switch (this.schemaVersion) {
            case 0:
                LogUtil2.getInstance().logMessage("greenDAO Creating framework tables for schema version 1");
                // TASK_ID is the only key, so inserting a second row with the same task id fails;
                // INDEX is quoted because it is an SQL keyword.
                database.execSQL(new StringBuilder().append("CREATE TABLE \"download\" (")
                 .append("\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ,").append("\"SOURCE_URLS\" TEXT,")
                 .append("\"SOURCE_URL\" TEXT,").append("\"NAME\" TEXT,").append("\"DES\" TEXT,")
                 .append("\"IMAGE_URL\" TEXT,").append("\"CHECK_CODE\" TEXT,").append("\"MD5_STR\" TEXT,")
                 .append("\"DOWNLOAD_TYPE\" INTEGER NOT NULL ,").append("\"DOWNLOAD_VIDEO_TYPE\" INTEGER NOT NULL ,")
                 .append("\"EXTRA\" TEXT,").append("\"SAVE_PATH\" TEXT,").append("\"COMPLETE_NUM\" INTEGER NOT NULL ,")
                 .append("\"TOTAL_NUM\" INTEGER NOT NULL ,").append("\"INDEX\" INTEGER NOT NULL ,")
                 .append("\"LENGTH\" INTEGER NOT NULL ,").append("\"LAST_CHECK_TIME\" INTEGER NOT NULL ,")
                 .append("\"DOWNLOAD_INFOS\" TEXT,").append("\"IS_SHOW_NOTIFY\" INTEGER NOT NULL );")
                 .toString());
                return;
            case 1:
                Log.i("greenDAO", "Creating tables for schema version 1");
                BridgeDaoMaster.createAllTables(database, false);
                return;
            default:
                LogUtil2.getInstance().logMessage("greenDAO Creating tables for schema version 1");
                // Makes the same call as mode 1 but passes true as the flag instead of false.
                BridgeDaoMaster.createAllTables(database, true);
                return;
        }
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        switch (this.schemaVersion) {
            case 0:
                String message = androidx.core.content.a_2.h(oldVersion, newVersion,
                        "greenDAO Upgrading schema from version ", " to ", " by dropping all tables");
                LogUtil2.getInstance().logMessage(message);
                database.execSQL("DROP TABLE IF EXISTS \"download\"");
                onCreate(database);
                return;
            case 1:
                Log.i("greenDAO", androidx.core.content.a_2.h(oldVersion, newVersion,
                        "Upgrading schema from version ", " to ", " by dropping all tables"));
                database.execSQL("DROP TABLE " + "IF EXISTS " + "\"bridge_record\"");
                database.execSQL("DROP TABLE " + "IF EXISTS " + "\"mk_key_fep_offline_disk_monitor\"");
                // onCreate runs with the same schemaVersion, so mode 1 recreates the two bridge
                // tables it has just dropped.
                onCreate(database);
                return;
            default:
                // Any other mode drops nothing before calling onCreate, so its tables are built
                // over whatever already exists.
                onCreate(database);
                return;
        }
    }
}

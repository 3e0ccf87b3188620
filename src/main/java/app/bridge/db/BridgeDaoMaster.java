/*
 * Sets up a greenDAO database master that hands out one of two session types, fixed by the
 * constructor used. The two-argument constructor selects BridgeDaoSession and registers no DAO, so
 * BridgeRecordDao must be registered through the public registerDaoClass before any session opens.
 * The one-argument constructor uses schema version 1, registers RequestDao and RecordDao, and
 * selects AppDaoSession. Every session shares the master's database and DAO config map.
 */
package app.bridge.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.cache3.AppDaoSession;
import app.cache3.RecordDao;
import app.cache3.RequestDao;

public final class BridgeDaoMaster extends AbstractDaoMaster {
    // 0 opens BridgeDaoSession sessions, any other value opens AppDaoSession sessions
    public final int sessionKind;

    public BridgeDaoMaster(Database database, int schemaVersion) {
        super(database, schemaVersion);
        sessionKind = 0;
    }

    /**
     * Creates the bridge_record table keyed by KEY, an index on KEY, and the disk-monitor table
     * keyed by RECORD_ID. With ifNotExists true, every statement gets IF NOT EXISTS, so a repeated
     * call leaves existing objects alone instead of failing.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        String exists = ifNotExists ? "IF NOT EXISTS " : "";
        database.execSQL(
                "CREATE TABLE " + exists +
                        "\"bridge_record\" (" +
                        "\"KEY\" TEXT PRIMARY KEY NOT NULL ," +
                        "\"BID\" TEXT," +
                        "\"URL\" TEXT," +
                        "\"NAMESPACE\" TEXT," +
                        "\"METHOD\" TEXT," +
                        "\"PARAMS\" TEXT," +
                        "\"RESULT\" TEXT," +
                        "\"HAS_UPLOADED\" INTEGER NOT NULL );");
        database.execSQL(
                "CREATE INDEX " + exists +
                        "IDX_bridge_record_KEY" +
                        " ON \"bridge_record\"" +
                        " (\"KEY\" ASC);");
        // Builds the prefix inline with the same test, so it always equals exists.
        database.execSQL(
                "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") +
                        "\"mk_key_fep_offline_disk_monitor\" (" +
                        "\"RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," +
                        "\"BID\" TEXT," +
                        "\"BIG_VERSION\" TEXT," +
                        "\"VERSION\" TEXT," +
                        "\"ACCESS_TS\" INTEGER);");
    }

    public BridgeDaoMaster(Database database) {
        super(database, 1);
        sessionKind = 1;
        registerDaoClass((Class) RequestDao.class);
        registerDaoClass((Class) RecordDao.class);
    }

    /** GreenDaoManager registers the framework DAO from outside. */
    @Override
    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        super.registerDaoClass(daoClass);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Any sessionKind other than 0 falls to AppDaoSession, so only the two-argument
        // constructor yields BridgeDaoSession.
        switch (sessionKind) {
            case 0:
                return newDaoSession();
            default:
                return newAppDaoSession();
        }
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        switch (sessionKind) {
            case 0:
                return new BridgeDaoSession(db, type, daoConfigMap);
            default:
                return new AppDaoSession(db, type, daoConfigMap);
        }
    }

    /**
     * Session identity scope makes an entity loaded twice by key within one session resolve to the
     * same object.
     */
    public BridgeDaoSession newDaoSession() {
        return new BridgeDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newAppDaoSession() {
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
}

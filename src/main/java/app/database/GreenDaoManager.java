/*
 * Holds one process-wide database and DAO session, built lazily by initDatabase. It opens
 * framework_db at database version 1 with table mode 0 and sets the page cache size. It then wraps
 * the handle in a BridgeDaoMaster that registers BridgeRecordDao and creates the session.
 */
package app.database;

import app.bridge.db.BridgeDaoMaster;
import app.bridge.db.BridgeDaoSession;
import app.bridge.db.BridgeRecordDao;
import app.core4.AppHelper;
import logging.LogUtil2;

import org.greenrobot.greendao.database.Database;

public final class GreenDaoManager {
    public static final GreenDaoManager instance;

    public Database database;
    public BridgeDaoSession daoSession;

    static {
        GreenDaoManager greenDaoManager = new GreenDaoManager();
        greenDaoManager.database = null;
        instance = greenDaoManager;
    }

    /**
     * Synchronized and idempotent: once daoSession is set it returns true at once. On failure
     * daoSession stays null, so a later call tries again, although database may already hold the
     * opened handle.
     */
    public synchronized boolean initDatabase() {
        boolean success = true;
        if (this.daoSession != null) {
            return true;
        }
        try {
            Database db1 = new FrameworkDbHelper(1, AppHelper.application, "framework_db", 0).getWritableDb();
            this.database = db1;
            try {
                // A failure here is only logged, and the session is still created.
                db1.execSQL("PRAGMA cache_size=100;");
            } catch (Throwable e) {
                LogUtil2.getInstance().logError(e);
            }
            BridgeDaoMaster daoMaster2 = new BridgeDaoMaster(this.database, 1);
            daoMaster2.registerDaoClass(BridgeRecordDao.class);
            this.daoSession = daoMaster2.newDaoSession();
        } catch (Throwable th) {
            LogUtil2.getInstance().logError(th);
            success = false;
        }
        return success;
    }
}

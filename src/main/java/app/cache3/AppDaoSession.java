/*
 * Builds a greenDAO session over one database that owns a RequestDao and a RecordDao. The
 * constructor takes each DAO's config from the map, keyed by DAO class, and clones it. It gives
 * each clone the requested identity scope, builds the DAO on it, and registers it under its entity
 * class. The map must hold a DaoConfig for both DAO classes.
 */
package app.cache3;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cleaner.PackageRecord;

public final class AppDaoSession extends AbstractDaoSession {
    public final RequestDao requestDao;
    public final RecordDao recordDao;

    public AppDaoSession(Database database, IdentityScopeType identityScopeType, Map map) {
        super(database);
        DaoConfig clone = ((DaoConfig) map.get(RequestDao.class)).clone();
        clone.initIdentityScope(identityScopeType);
        DaoConfig clone2 = ((DaoConfig) map.get(RecordDao.class)).clone();
        clone2.initIdentityScope(identityScopeType);
        this.requestDao = new RequestDao(clone, this);
        this.recordDao = new RecordDao(clone2, this);
        registerDao(RequestEntity.class, this.requestDao);
        registerDao(PackageRecord.class, this.recordDao);
    }
}

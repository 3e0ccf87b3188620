/*
 * Builds a session whose only DAO is BridgeRecordDao, serving BridgeRecord entities, from the
 * master's shared config map.
 */
package app.bridge.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class BridgeDaoSession extends AbstractDaoSession {
    public BridgeDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);

        // Cloning gives this session its own identity scope; if the map lacks BridgeRecordDao, get
        // returns null and this line throws.
        final DaoConfig dao = map.get(BridgeRecordDao.class).clone();
        dao.initIdentityScope(type);

        registerDao(BridgeRecord.class, new BridgeRecordDao(dao, this));
    }
}

package app.cache3;

import static org.junit.Assert.*;

import app.bridge.db.BridgeDaoMaster;
import app.cleaner.PackageRecord;
import app.database.FrameworkDbHelper;
import java.util.List;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDaoSessionTest {
    private static PackageRecord record(String id, long ts) {
        PackageRecord r = new PackageRecord();
        r.recordId = id;
        r.extra = "bid-" + id;
        r.oss = "7";
        r.version = "70";
        r.ts = ts;
        return r;
    }

    @Test
    public void accessRecordsAreQueriedOldestFirstBelowTheCutoff() {
        Database db = new FrameworkDbHelper(1, RuntimeEnvironment.getApplication(), "mk_page_access_record", 1).getWritableDb();
        BridgeDaoMaster master = new BridgeDaoMaster(db);
        assertTrue(master.newSession() instanceof AppDaoSession);
        AppDaoSession session = master.newAppDaoSession();
        session.recordDao.insertOrReplace(record("a", 300));
        session.recordDao.insertOrReplace(record("b", 200));
        session.recordDao.insertOrReplace(record("c", 100));
        session.recordDao.detachAll();

        List<?> aged = session.recordDao.queryBuilder().where(RecordProperties.accessTs.lt(250L))
                .orderAsc(RecordProperties.accessTs).list();
        assertEquals(2, aged.size());
        PackageRecord first = (PackageRecord) aged.get(0);
        assertEquals("c", first.recordId);
        assertEquals("bid-c", first.extra);
        assertEquals("7", first.oss);
        assertEquals("70", first.version);
        assertEquals("b", ((PackageRecord) aged.get(1)).recordId);
    }

    @Test
    public void bridgeRequestsAreFoundByUploadState() {
        Database db = new FrameworkDbHelper(1, RuntimeEnvironment.getApplication(), "bridge_requests", 1).getWritableDb();
        AppDaoSession session = new BridgeDaoMaster(db).newAppDaoSession();
        RequestEntity sent = new RequestEntity();
        sent.key = "k1";
        sent.extra = "bid1";
        sent.method = "getInfo";
        sent.hasUploaded = 1;
        RequestEntity waiting = new RequestEntity();
        waiting.key = "k2";
        waiting.url = "https://h5.test/p";
        session.requestDao.insert(sent);
        session.requestDao.insert(waiting);
        session.requestDao.detachAll();

        List<?> pending = session.requestDao.queryBuilder().where(RequestProperties.hasUploaded.eq(0)).list();
        assertEquals(1, pending.size());
        assertEquals("https://h5.test/p", ((RequestEntity) pending.get(0)).url);
        assertEquals("bid1", ((RequestEntity) session.requestDao.load("k1")).extra);
    }
}

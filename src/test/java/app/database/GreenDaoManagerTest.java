package app.database;

import static org.junit.Assert.*;

import android.app.Application;
import app.bridge.db.BridgeDaoMaster;
import app.bridge.db.BridgeDaoSession;
import app.bridge.db.BridgeRecord;
import app.bridge.db.BridgeRecordDao;
import app.bridge.db.BridgeRequest;
import app.core4.AppHelper;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {
    private static BridgeRecord record(String key) {
        BridgeRecord r = new BridgeRecord();
        r.key = key;
        return r;
    }

    @Test
    public void downloadRecordWrittenThroughManagerIsReadBack() {
        AppHelper.application = RuntimeEnvironment.getApplication();
        GreenDaoManager manager = GreenDaoManager.instance;
        assertTrue(manager.initDatabase());
        BridgeDaoSession session = manager.daoSession;
        assertTrue(manager.initDatabase());
        assertSame(session, manager.daoSession);

        BridgeRecord r = record("task1");
        r.stringList = new String[] {"http://a.test/1", "http://a.test/2"};
        r.text10 = "/sdcard/x";
        r.long12 = 3;
        r.flag = true;
        BridgeRequest q = new BridgeRequest();
        q.url = "http://a.test/1";
        q.index = 1;
        q.to = 99;
        q.needCoo = true;
        r.requests = new BridgeRequest[] {q};
        AbstractDao<BridgeRecord, ?> dao = (AbstractDao<BridgeRecord, ?>) session.getDao(BridgeRecord.class);
        dao.insertOrReplace(r);
        dao.detachAll();

        BridgeRecord back = (BridgeRecord) ((AbstractDao) dao).load("task1");
        assertNotSame(r, back);
        assertArrayEquals(r.stringList, back.stringList);
        assertEquals("/sdcard/x", back.text10);
        assertEquals(3, back.long12);
        assertTrue(back.flag);
        assertEquals(1, back.requests.length);
        assertEquals("http://a.test/1", back.requests[0].url);
        assertEquals(99, back.requests[0].to);
        assertTrue(back.requests[0].needCoo);
    }

    @Test
    public void emptyUrlListAndUnreadableRequestsReadAsNull() {
        Application app = RuntimeEnvironment.getApplication();
        Database db = new FrameworkDbHelper(1, app, "fw_rules", 0).getWritableDb();
        BridgeDaoMaster master = new BridgeDaoMaster(db, 1);
        master.registerDaoClass(BridgeRecordDao.class);
        BridgeDaoSession session = master.newDaoSession();
        BridgeRecord r = record("t2");
        r.stringList = new String[] {""};
        r.requests = new BridgeRequest[0];
        session.insert(r);
        db.execSQL("UPDATE \"download\" SET \"DOWNLOAD_INFOS\" = ? WHERE \"TASK_ID\" = ?", new Object[] {"not json", "t2"});
        session.getDao(BridgeRecord.class).detachAll();

        BridgeRecord back = session.load(BridgeRecord.class, "t2");
        assertNull(back.stringList);
        assertNull(back.requests);
        assertFalse(back.flag);
    }

    @Test
    public void upgradeDropsRowsWhileRecreateKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkDbHelper dropping = new FrameworkDbHelper(1, app, "fw_drop", 1);
        Database db = dropping.getWritableDb();
        db.execSQL("INSERT INTO \"bridge_record\" (\"KEY\", \"HAS_UPLOADED\") VALUES (?, ?)", new Object[] {"k", 0});
        dropping.onUpgrade(db, 1, 2);
        assertEquals(0, count(db, "bridge_record"));

        FrameworkDbHelper keeping = new FrameworkDbHelper(1, app, "fw_keep", 2);
        Database db2 = keeping.getWritableDb();
        db2.execSQL("INSERT INTO \"bridge_record\" (\"KEY\", \"HAS_UPLOADED\") VALUES (?, ?)", new Object[] {"k", 0});
        keeping.onUpgrade(db2, 1, 2);
        assertEquals(1, count(db2, "bridge_record"));
    }

    private static int count(Database db, String table) {
        try (android.database.Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + table + "\"", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}

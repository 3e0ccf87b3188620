package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import app.leak.LeakInfo;

import java.io.File;
import java.nio.file.Files;

import ok.ApmGlobals;
import ok.VersionType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoCollectorTest {
    @Test
    public void aRecordCollectedAndSavedAsTheApmListenersDoCarriesTheAppAndDeviceInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmGlobals.instance = new ApmGlobals(app, VersionType.release, "a", 7, "1.2", "c", null);
        ApmGlobals.instance.setUserId("u1");
        CacheManager.instance = null;
        CacheManager cache = CacheManager.getInstance();
        LeakInfo leak = new LeakInfo();
        cache.taskQueue.collect(leak);
        File saved = cache.fileStore.save(leak);

        JSONObject data = new JSONObject(new String(Files.readAllBytes(saved.toPath()))).getJSONObject("data");
        assertEquals("1.2(7)", data.getString("appVersion"));
        assertEquals("7", data.getString("appVersionCode"));
        assertEquals("u1", data.getString("userId"));
        assertEquals("c", data.getString("channel"));
        assertEquals(app.getPackageName(), data.getString("packageName"));
        assertEquals(app.getPackageName(), data.getString("filter"));
        assertEquals(Build.MODEL, data.getString("model"));
        assertEquals(Build.SUPPORTED_ABIS[0], data.getString("architecture"));
        assertEquals(0, data.getInt("isRoot"));
        assertEquals(0, data.getInt("isForeground"));
        assertEquals("", data.getString("mappingMD5"));
        assertTrue(data.has("network") && data.has("battery") && data.has("diskLeft"));
    }
}

package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.mm.rifle.MatrixPluginListener;

import java.io.File;

import ok.ApmGlobals;
import ok.VersionType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoCollectorTest {
    // the crash SDK's PageManager puts its own instrumentation in place; the runner's is put back
    private Object thread;
    private java.lang.reflect.Field instrumentation;
    private Object original;

    @Before
    public void keepInstrumentation() throws Exception {
        thread = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread").invoke(null);
        instrumentation = thread.getClass().getDeclaredField("mInstrumentation");
        instrumentation.setAccessible(true);
        original = instrumentation.get(thread);
    }

    @After
    public void restoreInstrumentation() throws Exception {
        instrumentation.set(thread, original);
    }

    @Test
    public void aSavedLeakRecordCarriesTheAppAndDeviceInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmGlobals.instance = new ApmGlobals(app, VersionType.release, "a", 7, "1.2", "c", null);
        ApmGlobals.instance.setUserId("u1");
        CacheManager.instance = null;
        JSONObject detail = new JSONObject().put("dump_mode", "FORK_ANALYSE").put("activity", "a.Chat")
                .put("leak_detail", "Leak Reference:static com.Foo mField");
        MatrixPluginListener.INSTANCE.onReportIssue(new vn.b("memory", detail));

        File saved = app.getDir("radar_anr_caches", 0).listFiles()[0];
        JSONObject data = new JSONObject(new String(java.nio.file.Files.readAllBytes(saved.toPath()))).getJSONObject("data");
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

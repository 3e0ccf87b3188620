package app.leak;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import ok.ApmGlobals;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeakInfoTest {
    @After
    public void reset() {
        ApmGlobals.instance = null;
    }

    @Test
    public void leakRecordSavesItsLeakListBesideThePagePath() throws Exception {
        ApmGlobals.instance = new ApmGlobals(RuntimeEnvironment.getApplication(), null, "app", 1, "1.0", null, null);
        LeakInfo leak = new LeakInfo();
        leak.pageStack = new JSONArray().put("MainActivity");
        leak.data.put("completePageName", "MainActivity");
        leak.leakList = new JSONArray().put(new JSONObject().put("className", "Foo"));

        JSONObject json = leak.toJson();
        assertEquals(5, leak.getType());
        assertEquals("MainActivity", json.getJSONArray("pagePath").getString(0));
        assertEquals("MainActivity", json.getString("completePageName"));
        File saved = new File(RuntimeEnvironment.getApplication().getDir("radar_cache_files", 0), "stacks/" + json.getString("leakedFile"));
        String body = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertEquals("Foo", new JSONArray(body).getJSONObject(0).getJSONArray("leakList").getJSONObject(0).getString("className"));

        LeakInfo empty = new LeakInfo();
        assertFalse(empty.toJson().has("leakedFile"));
    }
}

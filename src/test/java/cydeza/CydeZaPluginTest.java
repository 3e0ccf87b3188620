package cydeza;

import static org.junit.Assert.assertEquals;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.report3.CydeZaApi;
import app.stats.ResultCallback;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import com.talvetra.ttqchat.sdk_setup.SDKHelloCydeZaSetup;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kvstore.GlobalKvStore;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart's auto-tracker calls on the engine the app starts reach the tracker's report bridge. */
@RunWith(RobolectricTestRunner.class)
public class CydeZaPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_hello_auto_tracker.SDKHelloCydeZaApi.";
    private final List<Map<String, String>> posted = new ArrayList<>();
    private DartMessenger dart;
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            reset();
            RuntimeEnvironment.getApplication().onCreate();
        }
        // The tracker's own requests at init go to the report host the setting names
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start();
        GlobalKvStore.mmkv.encode(SDKConfig.HelloCydeZa.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        SDKHelloCydeZaSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        BridgeRegistry.bridges.put(ReportApi.class.getName(), new ReportApi() {
            public String post(String method, Map<String, String> params) { return null; }
            public void post(String method, Map<String, String> params, ResultCallback callback) { posted.add(params); }
            public String saveUrl() { return "save"; }
            public String saveSchemaUrl() { return null; }
            public String validateRegistrationUrl() { return null; }
            public String getElementUrl() { return null; }
        });
    }

    @After
    public void reset() throws Exception {
        server.shutdown();
        // the tracker is made once a process: drop this test's so the app's own init makes it again
        CydeZaApi.sInstances.clear();
        CydeZaApi.sConfig = null;
        BridgeRegistry.bridges.remove(ReportApi.class.getName());
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private Map<String, String> event(String method, List<Object> args, String name) {
        assertEquals(Collections.singletonList(null), dart.dartMessage(API + method, StandardMessageCodec.INSTANCE, args));
        for (Map<String, String> p : posted) {
            if (name.equals(p.get("event_name"))) return p;
        }
        throw new AssertionError(name + " not posted: " + posted);
    }

    @Test
    public void clicksViewsAndPageExitsArePosted() throws Exception {
        Map<String, String> click = event("click", Arrays.asList("buy", "home", Collections.singletonMap("k", "v")), "buy");
        assertEquals(Arrays.asList("MC", "home", "v"),
                Arrays.asList(click.get("event_type"), click.get("page_name"), new JSONObject(click.get("kwargs")).get("k")));
        assertEquals("MV", event("view", Arrays.asList("banner", "home", Collections.emptyMap()), "banner").get("event_type"));
        assertEquals("share", event("system", Arrays.asList("shared", "home", "share", Collections.emptyMap()), "shared").get("event_type"));
        Map<String, String> exit = event("pageDisappear", Arrays.asList("detail", 1500L, Collections.emptyMap()), "detail");
        assertEquals(1500, new JSONObject(exit.get("kwargs")).getInt("duration"));
    }

    @Test
    public void aPageExitWhoseDurationFitsIn32BitsIsPosted() throws Exception {
        // the standard codec carries a small Dart int as a 32-bit Integer
        Map<String, String> exit = event("pageDisappear", Arrays.asList("detail", 1500, Collections.emptyMap()), "detail");
        assertEquals(1500, new JSONObject(exit.get("kwargs")).getInt("duration"));
    }
}

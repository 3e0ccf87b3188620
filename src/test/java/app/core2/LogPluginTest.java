package app.core2;

import static org.junit.Assert.assertEquals;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Dart's log API (SdkMulogHostApi) on the engine the app starts: each call becomes one business log line. */
@RunWith(RobolectricTestRunner.class)
public class LogPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.";
    private DartMessenger dart;

    @Before
    public void start() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            reset();
            RuntimeEnvironment.getApplication().onCreate();
        }
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        ShadowLog.clear();
    }

    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private JSONObject call(String method, List<Object> args) throws Exception {
        assertEquals(Collections.singletonList(null), dart.dartMessage(API + method, LogApiCodecHolder.codec.getValue(), args));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("business_log");
        return new JSONObject(logs.get(logs.size() - 1).msg);
    }

    @Test
    public void eachCallSendsOneEntryUnderItsKeys() throws Exception {
        Map<String, String> extra = new HashMap<>();
        extra.put("uid", "7");
        JSONObject text = call("uploadLogWithTopL1Key", Arrays.asList("ttq", "page", "id-1", extra, "hello"));
        assertEquals("{\"business\":\"ttq\",\"subKey\":\"page\",\"thirdKey\":\"id-1\",\"body\":{\"content\":\"hello\"},\"extra\":{\"uid\":\"7\"}}",
                text.toString());
        assertEquals("hello", call("writeLogWithTopL1Key", Arrays.asList("ttq", null, null, null, "hello")).getJSONObject("body").get("content"));

        Map<String, String> item = new HashMap<>();
        item.put("a", "1");
        item.put("b", null);
        LogItems items = new LogItems(4294967297L, null, null, 1700000000000L, null, null, null, null, null,
                null, null, null, null, null, null, null, null, "10.0.0.1", null, null, null, Collections.singletonList(item));
        JSONObject body = call("uploadLogItems", Arrays.asList("network", "dns", null, null, items)).getJSONObject("body");
        // errorCode keeps its low 32 bits, times stay Long, ip goes under "IP", null values leave the list items
        assertEquals("{\"errorCode\":1,\"startTime\":1700000000000,\"IP\":\"10.0.0.1\",\"listArray\":[{\"a\":\"1\"}]}", body.toString());
        assertEquals("network", call("writeLogItems", Arrays.asList("network", null, null, null, items)).get("business"));
    }
}

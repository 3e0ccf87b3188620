package app.netlog;

import static org.junit.Assert.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTaskTest {
    private final MockWebServer server = new MockWebServer();
    private final String defaultUrl = LogUploadTask.logsUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        // the setting: logs go to this machine
        LogUploadTask.logsUrl = server.url("/login/index/logs").toString();
    }

    @After
    public void tearDown() throws Exception {
        LogUploadTask.logsUrl = defaultUrl;
        server.shutdown();
    }

    private static Map<String, String> fields(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            out.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    @Test
    public void postsTheLogRecordAsAForm() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ec\":0}"));
        new LogUploadTask(HttpClientHolder.INSTANCE, "300011", "cmcc", "token ok", false, 2, 1500L).run();
        RecordedRequest req = server.takeRequest();
        assertEquals("POST", req.getMethod());
        assertTrue(req.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        Map<String, String> f = fields(req.getBody().readUtf8());
        assertEquals("300011", f.get("appid"));
        assertEquals("android", f.get("client"));
        assertEquals("0", f.get("status"));
        assertEquals("2", f.get("stage"));
        assertEquals("1500", f.get("interval"));
        assertEquals("token ok", f.get("log"));
    }

    @Test
    public void networkFailuresAreSwallowed() throws Exception {
        server.shutdown();
        new LogUploadTask(HttpClientHolder.INSTANCE, "a", "s", null, true, 0, 0L).run();
        assertEquals("", FormEncoder.toQueryString(new HashMap()).toString());
    }
}

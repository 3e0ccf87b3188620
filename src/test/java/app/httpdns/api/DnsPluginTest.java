package app.httpdns.api;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Looper;
import com.talvetra.ttqchat.sdk_setup.SDKDNSSetup;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DnsPluginTest {
    private final MockWebServer server = new MockWebServer();
    private DartMessenger dart;

    @Before
    public void setUp() throws Exception {
        server.start();
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        SDKDNSSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        HybridRouter.installed = false;
        FlutterEngine.all.clear();
    }

    private List<Object> send(String method, ResponseMode mode, SaveMode save, String path) {
        SDKHTTPDNSRequestData data = new SDKHTTPDNSRequestData(server.url("/a/file.bin").toString(), method,
                Collections.singletonMap("X-T", "1"), null, 2000L, 2000L, "r1", mode, null, save, path, null);
        List<Object> out = new ArrayList<>();
        dart.dartSend(SdkHttpDnsApi.PREFIX + ".request", HttpDnsHostApi.Companion.getCodec().encodeMessage(Collections.singletonList(data)),
                r -> out.add(HttpDnsHostApi.Companion.getCodec().decodeMessage(r)));
        return out;
    }

    private static SDKHTTPDNSResponseData await(List<Object> out) throws Exception {
        for (int i = 0; i < 250 && out.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (SDKHTTPDNSResponseData) ((List<?>) out.get(0)).get(0);
    }

    private SDKHTTPDNSResponseData request(String method, ResponseMode mode, SaveMode save, String path) throws Exception {
        return await(send(method, mode, save, path));
    }

    @Test
    public void getReachesTheServerAndAnswersDartWithTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").addHeader("X-R", "ok"));
        SDKHTTPDNSResponseData res = request("GET", ResponseMode.MEMORY, null, null);
        assertEquals(200, res.getStatusCode());
        assertEquals("hello", new String(res.getBody()));
        assertEquals("ok", res.getHeaders().get("X-R"));
        assertEquals("1", server.takeRequest().getHeader("X-T"));
    }

    @Test
    public void fileModeWritesInsideTheSandboxAndRefusesExistingOrOutsidePaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "dl/out.bin");
        server.enqueue(new MockResponse().setBody("12345"));
        SDKHTTPDNSResponseData res = request("GET", ResponseMode.FILE, SaveMode.CUSTOM_PATH, target.getAbsolutePath());
        assertNull(String.valueOf(res.getError()), res.getError());
        assertEquals(ResponseMode.FILE, res.getResultType());
        assertEquals(Long.valueOf(5), res.getStoredBytes());
        assertTrue(target.exists());

        server.enqueue(new MockResponse().setBody("12345"));
        assertEquals(ErrorCode.FILE_EXISTS, request("GET", ResponseMode.FILE, SaveMode.CUSTOM_PATH, target.getAbsolutePath()).getError().getCode());
        server.enqueue(new MockResponse().setBody("12345"));
        assertEquals(ErrorCode.INVALID_PATH, request("GET", ResponseMode.FILE, SaveMode.CUSTOM_PATH, "/tmp/x.bin").getError().getCode());
    }

    @Test
    public void cancelAndFailuresComeBackAsErrorResponses() throws Exception {
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        List<Object> pending = send("GET", ResponseMode.MEMORY, null, null);
        server.takeRequest();
        dart.dartMessage(SdkHttpDnsApi.PREFIX + ".cancel", HttpDnsHostApi.Companion.getCodec(), Collections.singletonList("r1"));
        assertEquals(ErrorCode.CANCELED, await(pending).getError().getCode());

        server.shutdown();
        SDKHTTPDNSResponseData down = request("POST", ResponseMode.MEMORY, null, null);
        assertEquals(ErrorCode.NETWORK, down.getError().getCode());
        assertEquals(-1, down.getStatusCode());
    }
}

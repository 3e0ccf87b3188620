package com.mm.rifle;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.mm.rifle.log.CrashEventManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RifleApiTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Global.context = RuntimeEnvironment.getApplication();
        String url = server.url("/").toString();
        RifleApi.serverUrl = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        RifleApi.serverUrl = null;
        server.shutdown();
    }

    @Test
    public void overseaReplySwitchesEveryEndpointAndBatchGoesThere() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":true}"));
        RifleApi.checkOverseaApp("app1");
        RecordedRequest lookup = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/isOverseaApp?appId=app1&platform=1", lookup.getPath());
        for (int i = 0; i < 50 && !RifleApi.URL_REPORT_EVENT_BATCH.endsWith("Oversea"); i++) Thread.sleep(50);
        assertEquals(RifleApi.serverUrl + "/log/batchOversea", RifleApi.URL_REPORT_EVENT_BATCH);
        assertEquals(RifleApi.serverUrl + "/uploadPerformanceOversea", cashier.request.CashierRequest.uploadPerformanceUrl);

        server.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"ok\"}"));
        assertTrue(RifleApi.event("[{\"k\":1}]"));
        RecordedRequest batch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/log/batchOversea", batch.getPath());
        assertTrue(batch.getBody().readUtf8().contains("requestDataSecret"));
    }

    @Test
    public void failedEventBatchIsKeptAndResentOnEnteringTheApp() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":false}"));
        RifleApi.checkOverseaApp("app1");
        server.takeRequest(5, TimeUnit.SECONDS);
        server.enqueue(new MockResponse().setResponseCode(500));
        CrashEventManager.getInstance().onCrashHandleFinish();
        assertEquals("/log/batch", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("[]", RifleSharePreference.getEvent());

        server.enqueue(new MockResponse().setBody("{\"code\":10000,\"message\":\"ok\"}"));
        CrashEventManager.getInstance().onEnterApp();
        assertEquals("/log/batch", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 50 && !"".equals(RifleSharePreference.getEvent()); i++) Thread.sleep(50);
        assertEquals("", RifleSharePreference.getEvent());
    }
}

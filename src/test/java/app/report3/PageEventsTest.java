package app.report3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.stats.ResultCallback;
import com.talvetra.ttqchat.NormalNativeActivity;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import com.talvetra.ttqchat.sdk_setup.SDKHelloCydeZaSetup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kvstore.GlobalKvStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Pages the tracker sees once the analytics setup has run: a view on show, a disappear with its duration on pause. */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Map<String, String>> sent = new ArrayList<>();

    @Before
    public void startTracker() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        server.start();
        GlobalKvStore.mmkv.encode(SDKConfig.HelloCydeZa.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        SDKHelloCydeZaSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The set-up's cold-start event goes out on the capture worker: let it go before the fake is in place
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        app.capture.CaptureRequest.getInstance(RuntimeEnvironment.getApplication()).capture(drained::countDown);
        drained.await(5, java.util.concurrent.TimeUnit.SECONDS);
        // The events are read before the uploader encrypts them
        BridgeRegistry.bridges.put(ReportApi.class.getName(), new ReportApi() {
            public String post(String url, Map<String, String> params) { return null; }
            public void post(String url, Map<String, String> params, ResultCallback callback) { sent.add(params); }
            public String saveUrl() { return "save"; }
            public String saveSchemaUrl() { return ""; }
            public String validateRegistrationUrl() { return ""; }
            public String getElementUrl() { return ""; }
        });
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void aShownPageSendsAViewAndOnPauseADisappearWithItsDuration() {
        ActivityController<NormalNativeActivity> page = Robolectric.buildActivity(NormalNativeActivity.class).setup();
        assertEquals(1, sent.size());
        assertEquals("PV", sent.get(0).get("event_type"));
        assertEquals(NormalNativeActivity.class.getCanonicalName(), sent.get(0).get("page_name"));
        page.pause();
        assertEquals(2, sent.size());
        assertEquals("PD", sent.get(1).get("event_type"));
        assertTrue(sent.get(1).get("kwargs").contains("duration"));
    }
}

package app.report3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.capture.CaptureRequest;
import app.event2.ElementEventConfig;
import app.stats.ResultCallback;
import app.tasks.RadarHelper;
import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;
import com.talvetra.ttqchat.NormalNativeActivity;
import com.talvetra.ttqchat.R;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import com.talvetra.ttqchat.sdk_setup.SDKHelloCydeZaSetup;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talvetra.com.mklibrary.core.base.listener.a_2;

/** The tracker the app's setup starts: module clicks matched to the server's element list, and its web bridge. */
@RunWith(RobolectricTestRunner.class)
public class CydeZaHelperTest {
    private final MockWebServer server = new MockWebServer();
    private final LinkedBlockingQueue<Map<String, String>> sent = new LinkedBlockingQueue<>();
    private String elements = "[{\"eventType\":2,\"elementId\":\"com.talvetra.ttqchat.NormalNativeActivity-btn_push\",\"eventName\":\"push_click\"}]";

    @Before
    public void startTracker() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getElements")) {
                    return new MockResponse().setBody("{\"ec\":0,\"data\":" + elements + "}");
                }
                return new MockResponse().setBody("{\"ec\":0}");
            }
        });
        server.start();
        CydeZaHelper.version = 2;
        CaptureRequest.getInstance(RuntimeEnvironment.getApplication()).pageList.clear();
        GlobalKvStore.mmkv.encode(SDKConfig.HelloCydeZa.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        SDKHelloCydeZaSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Records what the app's bridge is asked to upload; the bridge still sends it to the server
        ReportApi bridge = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
        BridgeRegistry.bridges.put(ReportApi.class.getName(), java.lang.reflect.Proxy.newProxyInstance(
                ReportApi.class.getClassLoader(), new Class[]{ReportApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("post") && args.length == 3 && args[0].equals(bridge.saveUrl())) {
                        sent.add((Map<String, String>) args[1]);
                    }
                    return method.invoke(bridge, args);
                }));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // The app's tracker bridge stays in the process: later tests' uploads would go to the built-in report host
        BridgeRegistry.bridges.remove(ReportApi.class.getName());
    }

    @Test
    public void aClickOnAConfiguredViewIsUploadedUnderItsEventName() throws Exception {
        NormalNativeActivity activity = Robolectric.buildActivity(NormalNativeActivity.class).setup().get();
        activity.findViewById(R.id.btn_push).performClick();
        RecordedRequest elements = server.takeRequest(10, TimeUnit.SECONDS);
        while (elements != null && !elements.getPath().endsWith("/getElements")) {
            elements = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertNotNull(elements);
        assertEquals("android", new JSONObject(elements.getBody().readUtf8()).getString("clientSource"));
        Map<String, String> event;
        do {
            event = sent.poll(10, TimeUnit.SECONDS);
        } while (event != null && !"push_click".equals(event.get("event_name")));
        assertNotNull(event);
    }

    @Test
    public void theWebContainerGetsTheReportBridgeWithTheConnectState() throws Exception {
        MKWebViewWrapper wrapper = new MKWebViewWrapper(RuntimeEnvironment.getApplication());
        wrapper.initMK("https://m.example/page", new a_2() { }, (v, u) -> kotlin.Unit.INSTANCE);
        WebView view = wrapper.getMkWebView();
        assertEquals("https://m.example/page", shadowOf(view).getLastLoadedUrl());
        ReportJsBridge bridge = (ReportJsBridge) shadowOf(view).getJavascriptInterface("Momo_App_Report_Sdk_Bridge");
        assertEquals("{\"report_id\":\"\",\"status\":false}", bridge.js_call_app_report_sdk());
        RadarHelper.prefsEditor.putString("report_id", "r7").putBoolean("status", true).commit();
        assertEquals("{\"report_id\":\"r7\",\"status\":true}", bridge.js_call_app_report_sdk());
    }

    @Test
    public void anUnmappedClickIsNotUploadedAndTheElementListIsAskedForAtMostTwice() throws Exception {
        elements = "[]";
        NormalNativeActivity activity = Robolectric.buildActivity(NormalNativeActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_push).performClick();
            Thread.sleep(300);
        }
        int asked = 0;
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            asked += r.getPath().endsWith("/getElements") ? 1 : 0;
        }
        assertEquals(2, asked);
        for (Map<String, String> event : sent) {
            assertTrue(!"MC".equals(event.get("event_type")));
        }
    }

    @Test
    public void aMalformedElementListKeepsTheEntriesReadBeforeTheFault() {
        java.util.List list = CaptureRequest.parseEvents("[{\"elementId\":\"a\",\"eventName\":\"e\"},5,{\"elementId\":\"b\"}]");
        assertEquals(1, list.size());
        assertEquals("a", ((ElementEventConfig) list.get(0)).elementId);
        assertEquals(0, CaptureRequest.parseEvents("not json").size());
    }
}

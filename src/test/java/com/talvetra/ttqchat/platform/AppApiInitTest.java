package com.talvetra.ttqchat.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.core3.SdkLog;
import app.monitor2.MetricsConfig;
import app.monitor2.RetryFetcher;
import app.report3.CydeZaApi;
import com.mm.rifle.Global;
import com.mm.rifle.RifleApi;
import com.talvetra.ttqchat.NormalFlutterActivity;
import com.talvetra.ttqchat.sdk_setup.MomoRequestBridger;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart's APPAPI.initAPP on the Flutter page the app opens runs the SDK setups. */
@RunWith(RobolectricTestRunner.class)
public class AppApiInitTest {
    private final MockWebServer server = new MockWebServer();
    /** The crash reporter's and the network metrics' server (their settings point here). */
    private final MockWebServer others = new MockWebServer();
    private Object thread;
    private Field instrumentation;
    private Object original;

    @Before
    public void openFlutterPage() throws Exception {
        // Rifle's page tracking puts its own instrumentation in place; the runner's is put back after
        thread = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread").invoke(null);
        instrumentation = thread.getClass().getDeclaredField("mInstrumentation");
        instrumentation.setAccessible(true);
        original = instrumentation.get(thread);
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            resetProcessState();
            RuntimeEnvironment.getApplication().onCreate();
        }
        server.enqueue(new MockResponse().setBody("{\"ec\":0}"));
        server.enqueue(new MockResponse().setBody("{\"ec\":0}"));
        server.start();
        GlobalKvStore.mmkv.encode(SDKConfig.HelloCydeZa.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        ((QueueDispatcher) others.getDispatcher()).setFailFast(true);
        others.start();
        RifleApi.serverUrl = MetricsConfig.serverUrl = others.url("").toString().replaceAll("/$", "");
        RetryFetcher.hosts.set(new MetricsConfig());
        Robolectric.buildActivity(NormalFlutterActivity.class).setup();
    }

    @After
    public void resetProcessState() throws Exception {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
        if (original != null) {
            instrumentation.set(thread, original);
        }
        server.shutdown();
        others.shutdown();
        // The app's tracker bridge stays in the process: later tests' uploads would go to the built-in report host
        BridgeRegistry.bridges.remove(ReportApi.class.getName());
        RifleApi.serverUrl = MetricsConfig.serverUrl = null;
        RetryFetcher.hosts.set(new MetricsConfig());
    }

    @Test
    public void initAppStartsTheSdksAndUploadsTheirEvents() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        assertEquals(Collections.singletonList(null),
                dart.dartMessage("dev.flutter.pigeon.ttqchat.APPAPI.initAPP", APPAPI.Companion.getCodec(), null));
        assertTrue(Global.isInitialized);
        assertTrue(BridgeRegistry.getBridge(ReportApi.class) instanceof MomoRequestBridger);
        assertNotNull(CydeZaApi.sInstances.get(RuntimeEnvironment.getApplication()));
        assertTrue(SdkLog.initialized);
        assertEquals(9, SdkLog.properties.size());
        RecordedRequest event = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(event);
        assertTrue(event.getPath().endsWith("/saveSchemaBatch/noencrypt/save"));
        JSONObject body = new JSONObject(event.getBody().readUtf8());
        assertEquals(1, body.getInt("version"));
        assertTrue(body.getString("data").length() > 0);
    }

    @Test
    public void aZeroBadgeClearsTheNotificationsAndTheStateIsReadBack() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        String api = "dev.flutter.pigeon.ttqchat.APPAPI.";
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        manager.notify(1, new android.app.Notification());
        assertEquals(Collections.singletonList(null), dart.dartMessage(api + "updateNotificationBadge", APPAPI.Companion.getCodec(), Collections.singletonList(0L)));
        assertEquals(0, org.robolectric.Shadows.shadowOf(manager).size());
        assertEquals(Collections.singletonList(true), dart.dartMessage(api + "areNotificationsEnabled", APPAPI.Companion.getCodec(), null));
        assertEquals(Collections.singletonList(""), dart.dartMessage(api + "getOAID", APPAPI.Companion.getCodec(), null));
    }
}

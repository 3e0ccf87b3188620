package com.talvetra.ttqchat.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.core3.SdkLog;
import app.lua.error.SdkRifleApi;
import app.monitor2.MetricsConfig;
import app.monitor2.RetryFetcher;
import app.report3.CydeZaApi;
import app.tasks.CacheManager;
import app.trace.TraceManager;
import com.mm.rifle.Global;
import com.mm.rifle.Radar;
import com.mm.rifle.RifleApi;
import com.mm.rifle.ThreadUtils;
import com.talvetra.ttqchat.NormalFlutterActivity;
import com.talvetra.ttqchat.sdk_setup.MomoRequestBridger;
import com.talvetra.ttqchat.sdk_setup.SDKConfig;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import matrix.core.MatrixCore;
import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import qk.RadarConfigStore;

/** Dart's APPAPI.initAPP on the Flutter page the app opens runs the SDK setups. */
@RunWith(RobolectricTestRunner.class)
public class AppApiInitTest {
    private final MockWebServer server = new MockWebServer();
    /** The crash reporter's and the network metrics' server (their settings point here). */
    private final MockWebServer others = new MockWebServer();
    private Object thread;
    private Field instrumentation;
    private Object original;
    /** Stands in for the app's main process, which a device names after the package. */
    private Process mainProcess;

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
        if (mainProcess != null) {
            newMainProcess();
            mainProcess.destroy();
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

    @Test
    @Config(instrumentedPackages = "com.mm.rifle.RifleHandler") // its clock is then the runner's, which stands still: the three share a millisecond
    public void dartErrorsSentBackToBackAreEachUploadedAtTheNextStart() throws Exception {
        BlockingQueue<RecordedRequest> requests = answerOthers();
        initAppInANewMainProcess();
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        for (java.util.List<String> stack : Arrays.asList(Arrays.asList("main.dart:3"), Arrays.asList("main.dart:4"), null)) {
            dart.dartMessage("dev.flutter.pigeon.sdk_rifle.SDKRifleApi.recordError", SdkRifleApi.INSTANCE.getMessageCodec().getValue(),
                    Arrays.asList("bid", "b1", null, false, "boom", stack, "reason"));
        }
        initAppInANewMainProcess();
        for (int i = 0; i < 3; i++) {
            assertTrue(awaitRequest(requests, "/uploadCrash").getBody().readUtf8().contains("/jvm.dmp"));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.mm.rifle.Radar") // its System.loadLibrary is then a no-op, as for the framework's
    public void aServerConfigWithAnrOnStartsTheAnrMonitorOnTheNextStartAndAStallIsUploaded() throws Exception {
        BlockingQueue<RecordedRequest> requests = answerOthers();
        initAppInANewMainProcess();
        // the APM task fetches the config 10 s after the start
        awaitRequest(requests, "/performance/getClientConfig");
        CountDownLatch applied = new CountDownLatch(1);
        ThreadUtils.execute(applied::countDown);
        applied.await(5, TimeUnit.SECONDS);
        initAppInANewMainProcess();
        TraceManager trace = (TraceManager) MatrixCore.instance.getPlugins().iterator().next();
        assertTrue(trace.isStarted() && trace.getConfig().getAnrEnabled());
        // this test holds the main thread while it waits: the watchdog records an ANR, which the start's task uploads
        String body = awaitRequest(requests, "/uploadPerformance").getBody().readUtf8();
        assertTrue(body.contains("\"type\":3"));
    }

    private BlockingQueue<RecordedRequest> answerOthers() {
        BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
        others.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if (request.getPath().startsWith("/performance/getClientConfig")) {
                    return new MockResponse().setBody("{\"data\":{\"anrOpen\":true}}");
                }
                return request.getPath().startsWith("/upload") ? new MockResponse().setBody("{\"code\":10000}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        return requests;
    }

    private static RecordedRequest awaitRequest(BlockingQueue<RecordedRequest> requests, String path) throws Exception {
        for (RecordedRequest r = requests.poll(15, TimeUnit.SECONDS); r != null; r = requests.poll(15, TimeUnit.SECONDS)) {
            if (r.getPath().startsWith(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    /** Initialises the app as in a new start of its main process: the crash SDK and APM start over. */
    private void initAppInANewMainProcess() throws Exception {
        newMainProcess();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        if (mainProcess == null) {
            mainProcess = new ProcessBuilder("bash", "-c", "exec -a " + name + " sleep 60").start();
            String cmdline = "/proc/" + mainProcess.pid() + "/cmdline";
            for (int i = 0; i < 200 && !new String(Files.readAllBytes(Paths.get(cmdline))).startsWith(name); i++) Thread.sleep(10);
            ShadowProcess.setPid((int) mainProcess.pid());
        }
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        assertEquals(Collections.singletonList(null),
                dart.dartMessage("dev.flutter.pigeon.ttqchat.APPAPI.initAPP", APPAPI.Companion.getCodec(), null));
    }

    private void newMainProcess() throws Exception {
        if (MatrixCore.instance != null) MatrixCore.instance.getPlugins().forEach(un.b::stop);
        MatrixCore.instance = null;
        CacheManager.instance = null;
        Global.isInitialized = false;
        Field inited = Radar.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.setBoolean(Radar.INSTANCE, false);
        RadarConfigStore.serverStrategy = null;
        RadarConfigStore.localConfig = RadarConfigStore.serverConfig = null;
        RadarConfigStore.localConfigMissing = false;
    }
}

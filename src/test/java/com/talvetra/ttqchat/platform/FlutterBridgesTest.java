package com.talvetra.ttqchat.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import com.talvetra.ttqchat.NormalFlutterActivity;
import com.talvetra.ttqchat.net.FlutterHttpClient;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channels NormalFlutterActivity binds for Dart. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgesTest {
    private DartMessenger dart;

    @Before
    public void openFlutterPage() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            resetProcessState();
            RuntimeEnvironment.getApplication().onCreate();
        }
        Robolectric.buildActivity(NormalFlutterActivity.class).setup();
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @After
    public void resetProcessState() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    /** Sends a method call as Dart would and runs the main looper until the host answers. */
    private Object invokeAndWait(String channel, String method, Object args) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        dart.dartSend(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), r -> out.add(r));
        for (int i = 0; i < 500 && out.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return StandardMethodCodec.INSTANCE.decodeEnvelope((java.nio.ByteBuffer) out.get(0));
    }

    @Test
    public void alipayChannelAnswersCancelledAndNotInstalled() throws Exception {
        Map<?, ?> paid = (Map<?, ?>) invokeAndWait("com.talvetra.ttqchat/alipay", "pay", Collections.singletonMap("orderInfo", "o=1"));
        assertEquals("6001", paid.get("resultStatus"));
        assertEquals(false, invokeAndWait("com.talvetra.ttqchat/alipay", "isAlipayInstalled", null));
        try {
            invokeAndWait("com.talvetra.ttqchat/alipay", "payAndSign", Collections.singletonMap("orderInfo", ""));
            throw new AssertionError("empty orderInfo accepted");
        } catch (FlutterException e) {
            assertEquals("INVALID_ARGUMENT", e.code);
        }
    }

    @Test
    public void httpPostGoesThroughDartAndReturnsItsBody() throws Exception {
        List<Object> asked = new ArrayList<>();
        dart.setDartHandler("dev.flutter.pigeon.ttqchat.APPFlutterApi.requestHTTP", (msg, reply) -> {
            asked.add(APPAPI.Companion.getCodec().decodeMessage(msg));
            reply.reply(APPAPI.Companion.getCodec().encodeMessage(Arrays.asList(new APPHTTPResponse("{\"ok\":1}", null))));
        });
        Deferred<Object> post = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> new FlutterHttpClient().doPost("/ttq/check", Collections.singletonMap("orderId", "9"), new HashMap<>(), cont));
        for (int i = 0; i < 100 && !post.isCompleted(); i++) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"ok\":1}", post.getCompleted());
        assertEquals(Arrays.asList("/ttq/check", "post", "json", Collections.emptyMap(), Collections.singletonMap("orderId", "9")), asked.get(0));
    }

    @Test
    public void httpPostFailsWhenDartDoesNotAnswer() {
        Deferred<Object> post = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> new FlutterHttpClient().doPost("/ttq/check", new HashMap<>(), new HashMap<>(), cont));
        for (int i = 0; i < 100 && !post.isCompleted(); i++) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel-error", ((app.lordanix.PigeonError) post.getCompletionExceptionOrNull()).getCode());
    }

    @Test
    public void dynamicSoDownloadsFromTheGivenServerAndReportsReady() throws Exception {
        byte[] so = {0x7f, 'E', 'L', 'F', 1, 2};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/libvoice.so", ex -> {
            ex.sendResponseHeaders(200, so.length);
            ex.getResponseBody().write(so);
            ex.close();
        });
        server.start();
        try {
            Map<String, Object> config = new HashMap<>();
            config.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/libvoice.so");
            config.put("version", "3");
            List<Object> configs = Collections.singletonList(config);
            assertEquals(false, invokeAndWait("com.talvetra.ttqchat/dynamic_so", "checkDynamicSoReady", configs));
            invokeAndWait("com.talvetra.ttqchat/dynamic_so", "loadSoConfigs", configs);
            boolean ready = false;
            for (int i = 0; i < 100 && !ready; i++, Thread.sleep(50)) {
                ready = (Boolean) invokeAndWait("com.talvetra.ttqchat/dynamic_so", "checkDynamicSoReady", configs);
            }
            assertTrue(ready);
            File file = new File(RuntimeEnvironment.getApplication().getDir("libs", 0), "libvoice.so");
            assertArrayEquals(so, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void securityApiAnswersDartWithTheDeviceSdkAndTheGallery() {
        io.flutter.plugin.common.MessageCodec<Object> codec = SDKMMSecurityAPI.Companion.getCodec();
        String api = "dev.flutter.pigeon.ttqchat.SDKMMSecurityAPI.";
        assertEquals(Arrays.asList(true), dart.dartMessage(api + "initSdk", codec, Arrays.asList("acc")));
        assertEquals(Collections.singletonList(null), dart.dartMessage(api + "getRaltalixV3", codec, null));
        assertEquals(Arrays.asList(""), dart.dartMessage(api + "uploadPostBodyInfo", codec,
                Arrays.asList("acc", "r", SDKMMSecuritySource.LOGIN, "client", "ua")));
        String png = android.util.Base64.encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, 0);
        assertEquals(Arrays.asList(SaveMediaResult.SUCCESS), dart.dartMessage(api + "saveImageToAlbum", codec, Arrays.asList(png)));
        assertEquals(Arrays.asList(SaveMediaResult.FAILURE), dart.dartMessage(api + "saveImageToAlbum", codec, Arrays.asList("")));
        assertEquals(Arrays.asList(SaveMediaResult.FAILURE), dart.dartMessage(api + "saveVideoToAlbum", codec, Arrays.asList("/no/such.mp4")));
    }
}

package app.cosmos.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.galravan.photon.push.PhotonPushManager;
import com.galravan.photon.push.PushMessageReceiver;
import com.galravan.photon.push.notification.MoNotify;
import app.push.PushEnvironment;
import app.push.ProtocolReader;
import app.push.XmPushActionSendMessage;
import app.push.core.ChannelManager;
import app.push.core.NetworkInfo2;
import com.sun.net.httpserver.HttpServer;
import com.talvetra.ttqchat.LauncherActivity;
import com.talvetra.ttqchat.NormalFlutterActivity;
import com.xiaomi.push.service.XMPushService;
import android.content.Intent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.";
    private static final String LISTENER = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.";
    private final unnamed.ComponentId codec = new unnamed.ComponentId(7);
    private DartMessenger dart;

    @Before
    public void setUp() {
        // the engine MainApplication started, with the app's registrant
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private Object send(String method, Object... args) {
        return dart.dartMessage(API + method, codec, Arrays.asList(args));
    }

    private List<Object> listen(String method) {
        List<Object> got = new ArrayList<>();
        dart.setDartHandler(LISTENER + method, (msg, reply) -> {
            got.add(codec.decodeMessage(msg));
            reply.reply(codec.encodeMessage(Collections.singletonList(null)));
        });
        return got;
    }

    @Test
    public void appEngineServesThePushApis() {
        assertEquals(Collections.singletonList(true), send("isSupport"));
        assertEquals(Collections.singletonList(false), dart.dartMessage(
                "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.isSupport", codec, Collections.emptyList()));
        long count = dart.hostChannels().stream().filter(c -> c.startsWith(API)).count();
        assertEquals(17, count);
    }

    @Test
    public void sdkEventsReachDartAndVendorSwitchesFollowSetPushTypes() {
        send("setPushTypes", Arrays.asList(PushVendor.HUAWEI, PushVendor.VIVO));
        assertEquals(Collections.singletonList(null), send("initSDK", "app1", "dev1"));
        PushMessageReceiver receiver = PhotonPushManager.getInstance().receiver;
        assertTrue(receiver.isHuaweiPushOpen() && receiver.isVivoPushOpen());
        assertFalse(receiver.isMiPushOpen());
        send("setPushTypes", Collections.singletonList(PushVendor.XIAOMI));
        assertTrue(receiver.isMiPushOpen());
        assertFalse(receiver.isHuaweiPushOpen());

        List<Object> tokens = listen("onToken");
        List<Object> commands = listen("onCommand");
        List<Object> clicks = listen("onNotificationClick");
        receiver.onToken(3, null, "ok");
        receiver.onCommand(99, 7, null);
        MoNotify notify = new MoNotify();
        notify.id = "n1";
        notify.sound = 2;
        receiver.onNotificationMessageClicked(notify);
        receiver.onNotificationMessageClicked(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Arrays.asList(3L, "", "ok")), tokens);
        assertEquals(Collections.singletonList(Arrays.asList(PushMessageType.NONE, 7L, "")), commands);
        SDKMoNotify sent = (SDKMoNotify) ((List<?>) clicks.get(0)).get(0);
        assertEquals(1, clicks.size());
        assertEquals("n1", sent.getId());
        assertEquals(Long.valueOf(2), sent.getSound());
    }

    @Test
    public void sdkFailuresAndBadCastsComeBackAsErrors() {
        // initSDK casts the plugin's context to Application; the app context passes, the SDK ops go through
        send("registerWithAlias", "me");
        assertEquals("me", PhotonPushManager.getInstance().alias);
        send("unAliasSimple", "other");
        assertEquals("me", PhotonPushManager.getInstance().alias);
        // no activity attached: the permission request fails at once
        List<?> reply = (List<?>) send("requestPermission");
        assertEquals("SecurityException", reply.get(0));
        assertTrue(((String) reply.get(1)).contains("Activity not attached"));
    }

    @Test
    public void permissionResultAnswersOnceAndFreesTheSlot() {
        PushPlugin plugin = new PushPlugin(RuntimeEnvironment.getApplication(), new PushMessenger(dart));
        List<Object> answers = new ArrayList<>();
        plugin.setActivityRef(new ResultCallback(answers::add, 0));
        assertFalse(plugin.onRequestPermissionsResult(7, new String[0], new int[0]));
        assertTrue(plugin.onRequestPermissionsResult(100, new String[0], new int[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Collections.singletonList(false)), answers);
        assertNull(plugin.getActivityRef());
        plugin.setActivityRef(new ResultCallback(answers::add, 0));
        plugin.onRequestPermissionsResult(100, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), answers.get(1));
    }

    @Test
    public void thePagesPermissionAnswerReachesDart() {
        NormalFlutterActivity page = Robolectric.buildActivity(NormalFlutterActivity.class).setup().get();
        String[] asked = {"android.permission.POST_NOTIFICATIONS"};
        List<Object> answers = new ArrayList<>();
        for (int result : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            dart.dartSend(API + "requestPermission", codec.encodeMessage(Collections.emptyList()),
                    r -> answers.add(codec.decodeMessage(r)));
            assertArrayEquals(asked, shadowOf(page).getLastRequestedPermission().requestedPermissions);
            page.onRequestPermissionsResult(100, asked, new int[] {result});
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(Collections.singletonList(true), Collections.singletonList(false)), answers);
    }

    private static void frame(DataOutputStream out, String command, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream packet = new DataOutputStream(bytes);
        packet.writeUTF(command);
        packet.writeInt(5);
        packet.writeUTF("");
        packet.writeUTF("p1");
        packet.writeBoolean(false);
        packet.write(payload);
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    @Test
    public void xiaomiRegisterStartsThePushServiceWhichRegistersBindsAndOpensPushedGotos() throws Exception {
        List<String> forms = new ArrayList<>();
        HttpServer register = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        register.createContext("/pass/v2/register", exchange -> {
            forms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":0,\"data\":{\"ssecurity\":\"s1\",\"token\":\"t1\",\"userId\":\"42\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        register.start();
        List<String> upstream = new CopyOnWriteArrayList<>();
        ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        pushServer.setSoTimeout(10000);
        new Thread(() -> {
            try (Socket socket = pushServer.accept()) {
                socket.setSoTimeout(10000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                frame(out, "CONN", "ch1".getBytes(StandardCharsets.UTF_8));
                DataInputStream bind = new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readInt())));
                upstream.add(bind.readUTF() + " " + bind.readInt() + " " + bind.readUTF());
                XmPushActionSendMessage message = new XmPushActionSendMessage();
                message.id = "m1";
                message.appId = "app1";
                message.params = new HashMap();
                message.params.put("gotoStr", "/room?id=7");
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                message.write(new ProtocolReader(null, payload));
                frame(out, "SECMSG", payload.toByteArray());
                in.read();
            } catch (Exception ignored) {
            }
        }).start();
        Locale locale = Locale.getDefault();
        String registerHost = PushEnvironment.registerHost;
        XMPushService service = null;
        try {
            Locale.setDefault(Locale.CHINA);
            PushEnvironment.registerHost = "http://127.0.0.1:" + register.getAddress().getPort();
            PushEnvironment.connectHost = "127.0.0.1:" + pushServer.getLocalPort();
            send("setPushTypes", Collections.singletonList(PushVendor.XIAOMI));
            send("initSDK", "app1", "dev1");
            send("register");
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            service = Robolectric.buildService(XMPushService.class, start).create().startCommand(0, 1).get();
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 500 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(forms.get(0).contains("appid=app1"));
            assertTrue(upstream.get(0).startsWith("BIND 5 42@xiaomi.com/an"));
            Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
            Robolectric.buildActivity(LauncherActivity.class, open).setup();
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NormalFlutterActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("/room?id=7", page.getStringExtra("gotoStr"));
        } finally {
            if (service != null) service.f(0, null);
            Locale.setDefault(locale);
            PushEnvironment.registerHost = registerHost;
            PushEnvironment.connectHost = null;
            NetworkInfo2.currentAccount = null;
            ChannelManager.getInstance().clients.clear();
            register.stop(0);
            pushServer.close();
        }
    }

    @Test
    public void notificationChannelIsRemadeOnlyWhenItsDescriptionChanges() {
        assertEquals(Collections.singletonList(null), send("createNotificationChannel", "c1", "Chat", "first", 3L, -1L));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("first", nm.getNotificationChannel("c1").getDescription());
        send("createNotificationChannel", "c1", "Chat", "second", 3L, 5L);
        assertEquals("second", nm.getNotificationChannel("c1").getDescription());
        // an Integer where Pigeon sends a Long fails the cast before any reply
        try {
            send("createNotificationChannel", "c2", "Chat", "d", 3, 5L);
            fail();
        } catch (ClassCastException expected) {
        }
    }
}

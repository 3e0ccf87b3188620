package app.push.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.push.BasePacket;
import app.push.BindRequest;
import app.push.CodedReader;
import app.push.Connection2;
import app.push.PushEnvironment;
import app.tracking.FragmentVisibilityTracker;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.push.service.XMPushService;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {
    private XMPushService service;
    private final List<BasePacket> sent = new ArrayList<>();
    private boolean writeFails;
    private PushClient client;

    @Before
    public void setUp() {
        service = Robolectric.buildService(XMPushService.class).create().get();
        Connection2 connection = new Connection2(new Connection2.SocketWorker() {
            public boolean getClosed() { return false; }
            public void readLoop() {}
            public void write(BasePacket packet) throws IOException {
                if (writeFails) throw new IOException("broken pipe");
                sent.add(packet);
            }
        }, event -> {});
        connection.state = 1;
        service.E0 = connection;
        client = new PushClient(service);
        client.packageName = service.getPackageName();
        client.userId = "7@xiaomi.com/anabc";
        client.clientDispatcher = new CallbackTask(null, 0);
    }

    private static final String DEFAULT_SANDBOX_HOST = PushEnvironment.sandboxHost;

    @After
    public void tearDown() {
        NetworkInfo2.currentAccount = null;
        ChannelManager.getInstance().clients.clear();
        PushEnvironment.mode = 1;
        PushEnvironment.sandboxHost = DEFAULT_SANDBOX_HOST;
    }

    private List<Intent> broadcasts() {
        return shadowOf(service.getApplication()).getBroadcastIntents();
    }

    @Test
    public void unbindSendsUbndAndTellsTheAppTheChannelClosed() {
        client.channelId = "3";
        client.state = ChannelState.binded;
        new UnbindJob(service, client, 2, "desc", "bye").run();

        assertEquals("UBND", sent.get(0).header.command);
        assertEquals(3, sent.get(0).header.channelId);
        assertEquals(ChannelState.unbind, client.state);
        Intent closed = broadcasts().get(0);
        assertEquals("com.xiaomi.push.channel_closed", closed.getAction());
        assertEquals("3", closed.getStringExtra("ext_chid"));
        assertEquals(0, closed.getIntExtra("ext_reason", -1));
    }

    @Test
    public void openResultWaitsForTheServiceWhileDisconnectedAndCountsWaits() {
        client.channelId = "3";
        service.f(1, null);
        client.updateStatus(ChannelState.unbind, 1, 7, "later", "wait");
        assertTrue(broadcasts().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = broadcasts().get(0);
        assertEquals("com.xiaomi.push.channel_opened", opened.getAction());
        assertFalse(opened.getBooleanExtra("ext_succeeded", true));
        assertEquals(7, opened.getIntExtra("ext_reason", -1));
        assertEquals(1, client.retryCount);
    }

    @Test
    public void failedPingDropsTheConnection() {
        writeFails = true;
        new PingJob(service, false).run();
        assertNull(service.E0);
        assertEquals(10, service.lastDisconnectReason);
        assertFalse(service.t());
    }

    @Test
    public void expiredTokenReRegistersTheAccountAtTheSandboxHost() throws Exception {
        List<String> forms = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pass/v2/register", exchange -> {
            forms.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = "{\"code\":0,\"data\":{\"ssecurity\":\"s2\",\"token\":\"t2\",\"userId\":\"42\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PushEnvironment.mode = 3;
            PushEnvironment.sandboxHost = "http://127.0.0.1:" + server.getAddress().getPort();
            NetworkInfo2.saveAccount(service, new AccountInfo("7@xiaomi.com/anabc", "t1", "s1", "app1", 1, "tok1", service.getPackageName()));
            client.channelId = "5";
            client.clientDispatcher.visibilityTracker = new FragmentVisibilityTracker();
            client.updateStatus(ChannelState.unbind, 1, 0, "token-expired", null);
        } finally {
            server.stop(0);
        }
        assertTrue(forms.get(0).contains("appid=app1"));
        assertTrue(forms.get(0).contains("uuid=7@xiaomi.com/anabc"));
        AccountInfo account = NetworkInfo2.currentAccount;
        assertEquals("42@xiaomi.com/anabc", account.account);
        assertEquals("t2", account.token);
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void bindJobSendsASignedBindOnceAndABadKeyDropsTheConnection() throws Exception {
        client.channelId = "3";
        client.appId = "app1";
        client.deviceId = "d1";
        client.sessionToken = "tok";
        client.appToken = "XMPUSH-PASS";
        client.secret = "k";
        Map<String, PushClient> users = new HashMap<>();
        users.put(client.userId, client);
        ChannelManager.getInstance().clients.put("3", users);
        service.E0.token = "ch1";
        new PushJob(service, client).run();
        new PushJob(service, client).run();

        assertEquals(1, sent.size());
        BasePacket bind = sent.get(0);
        assertEquals("BIND", bind.header.command);
        assertEquals(ChannelState.binding, client.state);
        BindRequest request = (BindRequest) new BindRequest().mergeFrom(new CodedReader(bind.payload));
        String base = "XMPUSH-PASS&challenge=ch1&chid=3&client_attrs=app1&cloud_attrs=d1&from=7@xiaomi.com/anabc&id="
                + bind.getPacketId() + "&kick=0&to=xiaomi.com&token=tok&k";
        String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(base.getBytes("UTF-8")));
        assertEquals(expected, request.signature);
        assertEquals("XMPUSH-PASS", request.mechanism);

        client.state = ChannelState.unbind;
        client.secret = null;
        new PushJob(service, client).run();
        assertEquals(1, sent.size());
        assertNull(service.E0);
    }
}

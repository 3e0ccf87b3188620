package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.protocol.AuthRet;
import com.galravan.photon.im.protocol.Disconnect;
import com.galravan.photon.im.protocol.Msg;
import com.galravan.photon.im.protocol.PBPacket;
import com.galravan.photon.im.protocol.Ret;
import com.galravan.photon.im.protocol.TextMsgData;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PelleLixClientTest {
    private final MockWebServer api = new MockWebServer();

    @Before
    public void pointTheImApiHostHere() throws Exception {
        // The setting: the app's IM API domain (trace config and reports) is this machine's server.
        api.start();
        final DefaultDomain domain = new DefaultDomain.Builder().setDefaultApiDomain("127.0.0.1:" + api.getPort()).build();
        PelleLixClient.getInstance().setPelleLixCommonListener(new PelleLixClient.PelleLixCommonListener() {
            @Override
            public DefaultDomain getDefaultDomain() {
                return domain;
            }
        });
    }

    @After
    public void restoreTheDefaultDomain() throws Exception {
        PelleLixClient.getInstance().setPelleLixCommonListener(null);
        DomainHolder.getInstance().init(null);
        api.shutdown();
    }

    @Test
    public void loginAuthSendAndReceiveOverTheWire() throws Exception {
        try (ImTestServer server = new ImTestServer()) {
            BlockingQueue<Object> events = new LinkedBlockingQueue<>();
            PelleLixClient client = PelleLixClient.getInstance();
            client.init(RuntimeEnvironment.getApplication(), "app1", "dev1");
            client.setPelleLixStateListener((state, ec, em) -> events.add("state" + state));
            client.setPelleLixMessageReceiver(new PelleLixClient.PelleLixMessageReceiver() {
                @Override
                public void onReceiveMessage(PelleLixMessage m, String lt, long lv) {
                    events.add(m);
                }
            });
            // The setting: the AP address the client dials is this machine's test server.
            Referee.getInstance().setRedirectAddress(new Address("127.0.0.1", server.server.getLocalPort()));
            client.login("u1", "tok", new HashMap<>());

            PBPacket auth = server.next(PBPacket.DataCase.AUTH);
            assertEquals("u1", auth.getAuth().getUserId());
            assertEquals("dev1", auth.getAuth().getDeviceId());
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(0)).build());
            expect(events, "state" + PelleLixClient.IM_STATE_AUTH_SUCCESS);

            PelleLixMessage out = new PelleLixMessage();
            out.chatType = 1;
            out.messageType = 2;
            out.from = "u1";
            out.to = "u2";
            PelleLixTextBody body = new PelleLixTextBody();
            body.content = "hi";
            out.body = body;
            client.sendMessage(out, (ec, stats, ts) -> events.add("sent" + ec + "@" + ts));
            PBPacket msg = server.next(PBPacket.DataCase.MSG);
            assertEquals("hi", msg.getMsg().getText().getText());
            server.send(PBPacket.newBuilder().setRet(Ret.newBuilder().setId(msg.getMsg().getId()).setEc(0).setTime(77)).build());
            expect(events, "sent0@77");

            server.send(PBPacket.newBuilder().setLt("u").setLv(5).setMsg(Msg.newBuilder().setId("m9").setFr("u2").setTo("u1")
                    .setTime(1000).setText(TextMsgData.newBuilder().setText("yo"))).build());
            PelleLixMessage in = poll(events, PelleLixMessage.class);
            assertEquals("m9", in.id);
            assertEquals("yo", ((PelleLixTextBody) in.body).content);
            // The core acknowledges the consumed packet with its lt/lv.
            assertEquals(5L, (long) server.next(PBPacket.DataCase.ACK).getAck().getLvsMap().get("u"));
            client.logout();
            assertNotNull(server.hangups.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void rejectedAuthAndKickStopTheSessionAndBadSendsFailAtOnce() throws Exception {
        try (ImTestServer server = new ImTestServer()) {
            BlockingQueue<Object> events = new LinkedBlockingQueue<>();
            PelleLixClient client = PelleLixClient.getInstance();
            client.init(RuntimeEnvironment.getApplication(), "app1", "dev1");
            client.setPelleLixStateListener((state, ec, em) -> events.add("state" + state + ":" + ec));
            Referee.getInstance().setRedirectAddress(new Address("127.0.0.1", server.server.getLocalPort()));

            client.login("u1", "bad", new HashMap<>());
            server.next(PBPacket.DataCase.AUTH);
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(403).setEm("token")).build());
            expect(events, "state" + PelleLixClient.IM_STATE_AUTH_FAILED + ":403");
            assertNotNull(server.hangups.poll(10, TimeUnit.SECONDS));

            Referee.getInstance().setRedirectAddress(new Address("127.0.0.1", server.server.getLocalPort()));
            client.login("u1", "tok", new HashMap<>());
            server.next(PBPacket.DataCase.AUTH);
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(0)).build());
            expect(events, "state" + PelleLixClient.IM_STATE_AUTH_SUCCESS + ":0");
            server.send(PBPacket.newBuilder().setDisconnect(Disconnect.newBuilder().setEc(409)).build());
            expect(events, "state" + PelleLixClient.IM_STATE_KICK + ":409");

            PelleLixMessage noTarget = new PelleLixMessage();
            noTarget.from = "u1";
            client.sendMessage(noTarget, (ec, stats, ts) -> events.add("sent" + ec));
            assertEquals("sent-101", events.poll());
        }
    }

    private static void expect(BlockingQueue<Object> q, String event) throws InterruptedException {
        while (!event.equals(poll(q, String.class))) {
            // earlier states (connecting) pass by
        }
    }

    private static <T> T poll(BlockingQueue<Object> q, Class<T> type) throws InterruptedException {
        while (true) {
            Object o = q.poll(10, TimeUnit.SECONDS);
            assertNotNull("timed out waiting for " + type.getSimpleName(), o);
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
    }
}

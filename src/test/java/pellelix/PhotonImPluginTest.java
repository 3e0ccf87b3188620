package pellelix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.galravan.photon.im.DomainHolder;
import com.galravan.photon.im.ImTestServer;
import com.galravan.photon.im.PelleLixClient;
import com.galravan.photon.im.PelleLixDatabase;
import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.protocol.AuthRet;
import com.galravan.photon.im.protocol.Msg;
import com.galravan.photon.im.protocol.PBPacket;
import com.galravan.photon.im.protocol.Ret;
import com.galravan.photon.im.protocol.TextMsgData;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import okhttp3.mockwebserver.MockWebServer;
import com.sun.net.httpserver.HttpsServer;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotonImPluginTest {
    private static final String IM = "dev.flutter.pigeon.sdk_photon_im.";
    private final MessageCodec<Object> codec = PelleLixApi.Companion.getCodec();

    /** The IM API host (trace config) that Dart's init names: this machine. */
    private final MockWebServer api = new MockWebServer();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() throws Exception {
        api.shutdown();
        DomainHolder.getInstance().init(null);
        HybridRouter.channels.getEngine().destroy();
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void dartInitsLogsInSendsThroughTheAppEngineAndHearsIncomingMessages() throws Exception {
        try (ImTestServer server = new ImTestServer()) {
            RuntimeEnvironment.getApplication();
            DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
            assertEquals(Collections.singletonList(null),
                    dart.dartMessage(IM + "SDKPelleLixInitAPI.init", codec, Arrays.asList("app1", null, "127.0.0.1:" + api.getPort(), "1.0")));
            dart.dartMessage(IM + "SDKPelleLixInitAPI.attachUser", codec, Collections.singletonList("u1"));
            server.dialHere();
            dart.dartMessage(IM + "SDKPelleLixInitAPI.login", codec, Arrays.asList("u1", "tok", null));
            assertEquals("u1", server.next(PBPacket.DataCase.AUTH).getAuth().getUserId());
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(0)).build());
            assertEquals(1L, event(dart, "onAndroidIMStateChanged", 1).get(0));

            List<Object> replies = new ArrayList<>();
            dart.dartSend(IM + "SDKPelleLixSendMessageAPI.sendMessage",
                    codec.encodeMessage(Collections.singletonList(text("u2", "hi"))), r -> replies.add(codec.decodeMessage(r)));
            PBPacket msg = server.next(PBPacket.DataCase.MSG);
            assertEquals("hi", msg.getMsg().getText().getText());
            server.send(PBPacket.newBuilder().setRet(Ret.newBuilder().setId(msg.getMsg().getId()).setEc(0).setTime(77)).build());
            await(() -> !replies.isEmpty());
            MessageSendResult sent = (MessageSendResult) ((List<?>) replies.get(0)).get(0);
            assertTrue(sent.getSuccess());
            assertEquals(77L, sent.getError().getReturnTime());

            server.send(PBPacket.newBuilder().setLt("u").setLv(5).setMsg(Msg.newBuilder().setId("m10").setFr("u2").setTo("u1")
                    .setTime(1000).setText(TextMsgData.newBuilder().setText("yo"))).build());
            ChatMessage in = (ChatMessage) event(dart, "didReceiveMessage", 0).get(0);
            assertEquals("yo", in.getTextBody().getContent());
            assertEquals(ChatType.SINGLE, in.getChatType());

            // A message with no target fails at once; Dart hears the SDK's code, not success.
            replies.clear();
            dart.dartSend(IM + "SDKPelleLixSendMessageAPI.sendMessage",
                    codec.encodeMessage(Collections.singletonList(text("", "x"))), r -> replies.add(codec.decodeMessage(r)));
            await(() -> !replies.isEmpty());
            MessageSendResult failed = (MessageSendResult) ((List<?>) replies.get(0)).get(0);
            assertFalse(failed.getSuccess());
            assertEquals(-101L, failed.getError().getErrorCode());
            replies.clear();
            dart.dartSend(IM + "SDKPelleLixSendMessageAPI.sendChannelMessage", codec.encodeMessage(Arrays.asList("u1", "",
                    new CustomMessageBody(null, null, null, 1L, 2L, new byte[1]), false, false, 0.0)), r -> replies.add(codec.decodeMessage(r)));
            await(() -> !replies.isEmpty());
            assertEquals(-101L, ((MessageSendResult) ((List<?>) replies.get(0)).get(0)).getError().getErrorCode());
            PelleLixClient.getInstance().logout();
            PelleLixClient.getInstance().detachUserId();
            assertNotNull(server.hangups.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void aDroppedLinkIsRedialedAndReceivedMessagesAreStoredAndHeardOnce() throws Exception {
        try (ImTestServer server = new ImTestServer()) {
            RuntimeEnvironment.getApplication();
            DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
            dart.dartMessage(IM + "SDKPelleLixInitAPI.init", codec, Arrays.asList("app1", null, "127.0.0.1:" + api.getPort(), "1.0"));
            dart.dartMessage(IM + "SDKPelleLixInitAPI.attachUser", codec, Collections.singletonList("u1"));
            dart.dartMessage(IM + "SDKPelleLixInitAPI.attachUser", codec, Collections.singletonList("u1"));
            server.dialHere();
            dart.dartMessage(IM + "SDKPelleLixInitAPI.login", codec, Arrays.asList("u1", "tok", null));
            server.next(PBPacket.DataCase.AUTH);
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(0)).build());
            event(dart, "onAndroidIMStateChanged", 1);

            server.hangup();
            assertEquals("u1", server.next(PBPacket.DataCase.AUTH).getAuth().getUserId());
            server.send(PBPacket.newBuilder().setAuthRet(AuthRet.newBuilder().setEc(0)).build());

            server.send(PBPacket.newBuilder().setMsg(Msg.newBuilder().setId("m20").setFr("u3").setTo("u1").setTime(5)
                    .setText(TextMsgData.newBuilder().setText("kept"))).build());
            assertEquals(Arrays.asList(SessionChangeType.CREATE, ChatType.SINGLE, "u3"), event(dart, "onConversationChange", 0));
            assertEquals("kept", ((PelleLixTextBody) PelleLixDatabase.getInstance().findMessage(1, "u3", "m20").body).content);
            event(dart, "didReceiveMessage", 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, dart.sentToDart.stream().filter(c -> c.channel.endsWith(".onConversationChange")).count());
            PelleLixClient.getInstance().logout();
            assertNotNull(server.hangups.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void dartSyncsHistoryAndGetsTheListAndTheNewAnchor() throws Exception {
        HttpsServer history = ImTestServer.api(tmp.getRoot(), exchange -> {
            byte[] body = ("{\"ec\":0,\"em\":\"ok\",\"data\":{\"msgs\":[{\"id\":\"h1\",\"fr\":\"u2\",\"to\":\"u1\",\"time\":5,"
                    + "\"messageType\":\"10\",\"data\":{\"dataType\":\"302\",\"text\":\"old news\"}}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try (ImTestServer server = new ImTestServer()) {
            RuntimeEnvironment.getApplication();
            DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
            dart.dartMessage(IM + "SDKPelleLixInitAPI.init", codec, Arrays.asList("app1", null, "127.0.0.1:" + history.getAddress().getPort(), "1.0"));
            dart.dartMessage(IM + "SDKPelleLixInitAPI.attachUser", codec, Collections.singletonList("u1"));
            server.dialHere();
            dart.dartMessage(IM + "SDKPelleLixInitAPI.login", codec, Arrays.asList("u1", "tok", null));
            server.next(PBPacket.DataCase.AUTH);

            List<Object> replies = new ArrayList<>();
            dart.dartSend(IM + "SDKPelleLixMessageDBAPI.syncHistoryMessages",
                    codec.encodeMessage(Arrays.asList(ChatType.SINGLE, "u2", 20L, 0L, 0L)), r -> replies.add(codec.decodeMessage(r)));
            await(() -> !replies.isEmpty());
            SyncHistoryResult synced = (SyncHistoryResult) ((List<?>) replies.get(0)).get(0);
            assertEquals("h1", synced.getAnchor());
            assertEquals("old news", synced.getMessages().get(0).getTextBody().getContent());
            PelleLixClient.getInstance().logout();
            assertNotNull(server.hangups.poll(10, TimeUnit.SECONDS));
        } finally {
            ImTestServer.stop(history);
        }
    }

    private static ChatMessage text(String to, String content) {
        return new ChatMessage("", to, 0, "u1", to, MessageType.TEXT, ChatType.SINGLE, null, null, LastMsgStatus.DEFAULT_STATUS,
                null, null, null, null, null, null, null, null, AtType.NO_AT, null, false,
                new MessageTextBody(null, null, null, content), null, null, null, null, null, null);
    }

    private List<?> event(DartMessenger dart, String name, int nth) throws InterruptedException {
        String channel = IM + "SDKPelleLixMessageListener." + name;
        List<DartMessenger.Sent> seen = new ArrayList<>();
        await(() -> {
            seen.clear();
            for (DartMessenger.Sent s : dart.sentToDart) if (s.channel.equals(channel)) seen.add(s);
            return seen.size() > nth;
        });
        return (List<?>) seen.get(nth).decode(codec);
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.get());
    }
}

package app.im;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pellelix.*;

@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseGatewayTest {
    private static final String DB = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageDBAPI.";

    @After
    public void reset() {
        HybridRouter.channels.getEngine().destroy();
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private static ChatMessage text(String id, String content) {
        return text(id, content, 1000);
    }

    private static ChatMessage text(String id, String content, long time) {
        return new ChatMessage(id, "u2", time, "u1", "u2", MessageType.TEXT, ChatType.SINGLE, null, null,
                LastMsgStatus.DEFAULT_STATUS, null, null, null, null, null, null, null, null, AtType.NO_AT, null, false,
                new MessageTextBody(null, null, null, content), null, null, null, null, null, null);
    }

    @Test
    public void dartSavesMessagesAndCountsThemThroughTheAppEngine() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.init", PelleLixCodec.INSTANCE,
                Arrays.asList("app1", null, null, "1.0"));
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.attachUser", PelleLixCodec.INSTANCE,
                Collections.singletonList("u1"));
        assertEquals(Collections.singletonList(null), dart.dartMessage(DB + "saveMessages", PelleLixCodec.INSTANCE,
                Arrays.asList(ChatType.SINGLE, "u2", Arrays.asList(text("m1", "a"), text("m2", "b")))));
        List<?> count = (List<?>) dart.dartMessage(DB + "getMessageCount", PelleLixCodec.INSTANCE, Arrays.asList(
                ChatType.SINGLE, "u2", null, null, 0L, 0L, null, false, null, null, MatchTypeFilter.LIKE, null));
        assertEquals(2L, count.get(0));
        // An empty chat partner is refused by the database: -1.
        count = (List<?>) dart.dartMessage(DB + "getMessageCount", PelleLixCodec.INSTANCE, Arrays.asList(
                ChatType.SINGLE, "", null, null, 0L, 0L, null, false, null, null, null, null));
        assertEquals(-1L, count.get(0));
    }

    @Test
    public void dartFindsStoredHistoryByTimePageAndAnchor() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.init", PelleLixCodec.INSTANCE,
                Arrays.asList("app1", null, null, "1.0"));
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.attachUser", PelleLixCodec.INSTANCE,
                Collections.singletonList("u5"));
        dart.dartMessage(DB + "saveMessages", PelleLixCodec.INSTANCE,
                Arrays.asList(ChatType.SINGLE, "u2", Arrays.asList(text("m5", "a", 5), text("m6", "b", 6))));
        List<?> found = (List<?>) ((List<?>) dart.dartMessage(DB + "findMessages", PelleLixCodec.INSTANCE, Arrays.asList(
                ChatType.SINGLE, "u2", 0L, true, null, 20L, 0L, null, null, null, null, null))).get(0);
        assertEquals(Arrays.asList("m5", "m6"), Arrays.asList(((ChatMessage) found.get(0)).getId(), ((ChatMessage) found.get(1)).getId()));
        // Before the anchor m6, one to a page: m5.
        found = (List<?>) ((List<?>) dart.dartMessage(DB + "findMessages", PelleLixCodec.INSTANCE, Arrays.asList(
                ChatType.SINGLE, "u2", 0L, true, null, 1L, 0L, null, null, "m6", null, null))).get(0);
        assertEquals("m5", ((ChatMessage) found.get(0)).getId());
    }

    @Test
    public void savedMessagesShowAsASessionThatDartCountsFindsAndSavesBack() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        String conv = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixConversationAPI.";
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.init", PelleLixCodec.INSTANCE,
                Arrays.asList("app1", null, null, "1.0"));
        dart.dartMessage("dev.flutter.pigeon.sdk_photon_im.SDKPelleLixInitAPI.attachUser", PelleLixCodec.INSTANCE,
                Collections.singletonList("u7"));
        dart.dartMessage(DB + "saveMessages", PelleLixCodec.INSTANCE,
                Arrays.asList(ChatType.SINGLE, "u2", Collections.singletonList(text("m9", "hey"))));
        assertEquals(1L, ((List<?>) dart.dartMessage(conv + "countSessions", PelleLixCodec.INSTANCE,
                Collections.singletonList(Collections.singletonList(ChatType.SINGLE)))).get(0));
        List<?> found = (List<?>) ((List<?>) dart.dartMessage(conv + "findSessions", PelleLixCodec.INSTANCE,
                Arrays.asList("", 10L, null, null, null, null))).get(0);
        Conversation c = (Conversation) found.get(0);
        assertEquals("u2", c.getChatWith());
        assertEquals("m9", c.getLastMsgId());
        assertEquals(Collections.singletonList(null), dart.dartMessage(conv + "saveSessions", PelleLixCodec.INSTANCE,
                Collections.singletonList(Collections.singletonList(c))));
    }
}

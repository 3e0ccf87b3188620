package app.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.sql.MkUtils;
import com.galravan.photon.im.PelleLixClient;
import com.galravan.photon.im.PelleLixMessage;
import com.galravan.photon.im.messagebody.PelleLixFileBody;
import com.galravan.photon.im.messagebody.PelleLixLocationBody;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pellelix.*;

@RunWith(RobolectricTestRunner.class)
public class ImGlueRulesTest {
    private static final String EVENTS = "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixMessageListener.";

    @Test
    public void onlySyncStartAndKnownSessionEventsReachDart() {
        DartMessenger dart = new FlutterEngine(RuntimeEnvironment.getApplication(), false).getDartExecutor().getDartMessenger();
        PelleLixInitApi api = new PelleLixInitApi(RuntimeEnvironment.getApplication(), new PelleLixApi(dart));
        new SyncEventListenerAdapter(api).onSyncEvent(PelleLixClient.SYNC_END);
        new SyncEventListenerAdapter(api).onSyncEvent(PelleLixClient.SYNC_START);
        SessionChangeObserver observer = new SessionChangeObserver(api);
        observer.onSessionChange(2, 2, "g1");
        observer.onSessionChange(5, 1, "x");
        observer.onSessionChange(0, 1, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> sent = new ArrayList<>();
        for (DartMessenger.Sent s : dart.sentToDart) {
            sent.add(s.channel.substring(EVENTS.length()) + s.decode(PelleLixApi.Companion.getCodec()));
        }
        assertEquals(Arrays.asList("onSync[SYNC_START]", "onConversationChange[DELETE, GROUP, g1]"), sent);
    }

    @Test
    public void convertersKeepFlagsAndMapUnknownValues() {
        ChatMessage entity = new ChatMessage("m1", "u2", 5, "u1", "u2", MessageType.TEXT, ChatType.GROUP, null, null,
                LastMsgStatus.SENT, null, false, null, false, null, null, true, null, AtType.AT_ALL, null, false,
                new MessageTextBody(null, null, null, "hi"), null, null, null, null, null, null);
        PelleLixMessage message = MkUtils.toPhotonMessage(entity);
        assertFalse(message.getSaveMessageValue());
        assertTrue(message.getSaveMessageOnServerValue());
        assertFalse(message.getSendPushValue());
        assertTrue(message.getMarkResendMsgValue());
        assertEquals(2, message.chatType);
        assertEquals(PelleLixMessage.SENT, message.status);

        message.chatType = 9;
        message.messageType = 42;
        message.status = 77;
        message.atType = 8;
        ChatMessage back = MkUtils.toMessageEntity(message);
        assertEquals(ChatType.UNKNOWN, back.getChatType());
        assertEquals(MessageType.UNKNOWN, back.getMessageType());
        assertEquals(LastMsgStatus.DEFAULT_STATUS, back.getStatus());
        assertEquals(AtType.NO_AT, back.getAtType());
        assertEquals("hi", back.getTextBody().getContent());
    }

    @Test
    public void locationAndFileBodiesWithUnknownEnumValuesFallBackToTheFirstEntry() {
        PelleLixMessage message = new PelleLixMessage();
        PelleLixLocationBody location = new PelleLixLocationBody();
        location.coordinateSystem = 9;
        message.body = location;
        assertEquals(CoordinateSystem2.WGS84, MkUtils.toMessageEntity(message).getLocationBody().getCoordinateSystem());
        PelleLixFileBody file = new PelleLixFileBody();
        file.hashAlg = 9;
        message.body = file;
        assertEquals(HashAlgorithm.NONE, MkUtils.toMessageEntity(message).getFileBody().getHashAlg());
    }
}

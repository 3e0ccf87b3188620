package app.agora;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.Arrays;
import java.util.List;
import medialive.ClientRole;
import medialive.EngineApiSetup;
import medialive.LinkType;
import medialive.MediaConfig;
import medialive.RoomParams;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgoraRoomTest {
    private static final MessageCodec<Object> CODEC = EngineApiSetup.INSTANCE.getCodec();

    private static List<?> call(DartMessenger dart, String method, Object... args) {
        return (List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi." + method,
                CODEC, Arrays.asList(args));
    }

    @Test
    public void anAgoraRoomCarriesTheRoomCallsOnItsPusher() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "205", "ch2", "1.0", "1", false)).get(0);
        MediaConfig media = new MediaConfig(15L, 720L, 1280L, 1200L, 64L, 44100L, 1L, "rtmp://127.0.0.1/live/9",
                null, null, null, null, 3L);
        RoomParams room = new RoomParams(LinkType.CONF_AG, "room9", ClientRole.BROADCASTER, true, "205",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(Arrays.asList(0L), call(dart, "joinRoom", id, media, room, null));

        // The Agora pipeline answers: the role and the other room go to its Agora engine, the V2
        // message is not supported by Agora (-1).
        assertEquals(Arrays.asList(0L), call(dart, "setClientRole", id, ClientRole.AUDIENCE));
        assertEquals(Arrays.asList(0L), call(dart, "joinOtherRoom", id, "room10", "206", "t"));
        assertEquals(Arrays.asList(0L), call(dart, "leaveOtherRoom", id, "room10"));
        assertEquals(Arrays.asList(-1L), call(dart, "sendStreamMessageV2", id, Arrays.asList(1L, 2L)));

        call(dart, "releaseEngine", id);
    }
}

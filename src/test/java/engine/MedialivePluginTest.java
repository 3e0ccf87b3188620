package engine;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.Arrays;
import java.util.List;
import app.bytedance.ByteDanceConfig;
import medialive.BeautyType;
import medialive.ClientRole;
import medialive.EngineApiSetup;
import medialive.LinkType;
import medialive.LiveCameraConfiguration;
import medialive.MediaConfig;
import medialive.PushStatus;
import medialive.RoomParams;
import medialive.SDKMediaLiveAudioEffectPreset;
import medialive.SDKMediaLivePlayMusicType;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedialivePluginTest {
    private static final MessageCodec<Object> CODEC = EngineApiSetup.INSTANCE.getCodec();

    /** Dart calls one engine host method on the app's engine and gets the Pigeon reply list. */
    private static List<?> call(DartMessenger dart, String method, Object... args) {
        return (List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi." + method,
                CODEC, Arrays.asList(args));
    }

    @Test
    public void dartCreatesAnEngineAndEntersARoomOnTheAppEngine() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        UserConfig user = new UserConfig("app1", null, "105", "ch1", "1.0", "1", false);
        long id = (Long) call(dart, "createEngine", user).get(0);

        MediaConfig media = new MediaConfig(15L, 720L, 1280L, 1200L, 64L, 44100L, 1L, "rtmp://127.0.0.1/live/7",
                null, null, null, null, 3L);
        // Before any room, the link type falls back to CONF_AG and a second room is refused with -1.
        assertEquals(Arrays.asList(LinkType.CONF_AG), call(dart, "getLinkType", id));
        assertEquals(Arrays.asList(-1L), call(dart, "joinOtherRoom", id, "room8", "105", "t"));
        RoomParams room = new RoomParams(LinkType.CONF_NONE, "room7", ClientRole.BROADCASTER, true, "105",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(Arrays.asList(0L), call(dart, "joinRoom", id, media, room, null));
        assertEquals(Arrays.asList(LinkType.CONF_NONE), call(dart, "getLinkType", id));
        // No RTC back-end carries the room's link here, so a second room is refused with -2.
        assertEquals(Arrays.asList(-2L), call(dart, "joinOtherRoom", id, "room8", "105", "t"));

        call(dart, "releaseEngine", id);
        List<?> error = call(dart, "getLinkType", id);
        assertEquals("Exception", error.get(0));
        assertTrue(((String) error.get(1)).contains("Engine not found: " + id));
    }

    @Test
    public void eachEngineHasItsOwnCameraTextureOnTheAppEngine() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        UserConfig user = new UserConfig("app1", null, "106", "ch1", "1.0", "1", false);
        long a = (Long) call(dart, "createEngine", user).get(0);
        long b = (Long) call(dart, "createEngine", user).get(0);
        long textureA = (Long) call(dart, "getTextureId", a).get(0);
        long textureB = (Long) call(dart, "getTextureId", b).get(0);
        assertTrue(textureA > 0 && textureB > 0 && textureA != textureB);
        assertEquals(Arrays.asList(textureA), call(dart, "getTextureId", a));
        call(dart, "releaseEngine", a);
        call(dart, "releaseEngine", b);
        assertEquals("Exception", call(dart, "getTextureId", a).get(0));
    }

    @Test
    public void dartReadsBackBeautyTypeCameraStatsAndSendsMusicEnums() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("app1", null, "107", "ch1", "1.0", "1", false)).get(0);
        call(dart, "setBeautyType", id, BeautyType.SELF_DEVELOP);
        assertEquals(Arrays.asList(BeautyType.SELF_DEVELOP), call(dart, "getBeautyType", id));

        LiveCameraConfiguration camera = new LiveCameraConfiguration(0L, 720L, 1280L, 15L, 360L, 640L, null, null,
                null, null, null, null, null, null, null, 90L, null, null, null, null, null, null, true, false);
        call(dart, "startCamera", id, camera);
        LiveCameraConfiguration stats = (LiveCameraConfiguration) call(dart, "getVideoStats", id).get(0);
        assertEquals(Arrays.asList(720L, 1280L, 15L, 360L, 640L, 90L), Arrays.asList(stats.getCameraWidth(),
                stats.getCameraHeight(), stats.getCameraFps(), stats.getPreviewWidth(), stats.getPreviewHeight(),
                stats.getVideoRotation()));

        // Both enums cross the codec: no room yet, so music is only logged and the preset answers -1.
        assertEquals(Arrays.asList((Object) null),
                call(dart, "playMusic", id, "/sdcard/a.mp3", 0L, SDKMediaLivePlayMusicType.PLAYOUT_AND_PUBLISH));
        assertEquals(Arrays.asList(-1L),
                call(dart, "setAudioEffectPreset", id, SDKMediaLiveAudioEffectPreset.ROOM_ACOUSTICS_KTV));
        call(dart, "releaseEngine", id);
    }

    /** Each host method answers on the channel of its own name; an unknown engine id answers "Engine not found". */
    @Test
    public void eachHostMethodAnswersOnTheChannelOfItsName() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("app1", null, "108", "ch1", "1.0", "1", false)).get(0);
        UserConfig updated = new UserConfig("app1", null, "109", "ch1", "1.0", "1", false);
        assertEquals(Arrays.asList((Object) null), call(dart, "updateUserConfig", id, updated));
        assertEquals("109", ((UserConfig) call(dart, "getUserConfig", id).get(0)).getUserId());
        assertEquals(Arrays.asList((Object) null), call(dart, "setByteDanceModelPath", "/sdcard/bd/model"));
        assertEquals("/sdcard/bd/model", ByteDanceConfig.modelPath);
        assertEquals(Arrays.asList(true), call(dart, "setEffectValue", id, "smooth", "level", 0.5));
        assertEquals(Arrays.asList((Object) null), call(dart, "setStreamReplaceModeOnEngine", id, true));
        assertEquals(Arrays.asList((Object) null), call(dart, "setStreamReplace", id, "206", true));
        assertEquals(Arrays.asList((Object) null), call(dart, "restartWithUrl", id, "rtmp://127.0.0.1/live/8"));
        assertEquals(Arrays.asList(PushStatus.STOPPED), call(dart, "getPushState", id));
        assertEquals(Arrays.asList((Object) null), call(dart, "leaveRoom", id, false));
        for (List<?> error : Arrays.asList(call(dart, "getPushState", 999L), call(dart, "leaveRoom", 999L, true))) {
            assertEquals("Exception", error.get(0));
            assertTrue(((String) error.get(1)).contains("Engine not found: 999"));
        }
        assertEquals(Arrays.asList((Object) null), call(dart, "releaseAllEngines"));
        assertEquals("Exception", call(dart, "getPushState", id).get(0));
    }
}

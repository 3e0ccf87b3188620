package engine;

import static org.junit.Assert.*;

import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.Arrays;
import java.util.List;
import medialive.MediaLiveFlutterApi;
import medialive.PlayerApiSetup;
import medialive.PlayerConfig;
import medialive.SDKMediaLiveAudioEffectPreset;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MedialivePlayerTest {
    private static final MessageCodec<Object> CODEC = PlayerApiSetup.INSTANCE.getCodec();

    private static List<?> call(DartMessenger dart, String method, Object... args) {
        return (List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi." + method,
                CODEC, Arrays.asList(args));
    }

    @Test
    public void dartCreatesAndStartsAPlayerOnTheAppEngine() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createPlayer", new UserConfig("app1", null, "105", "ch1", "1.0", "1", false)).get(0);
        IjkMediaPlayer player = IjkMediaPlayer.opened.get(IjkMediaPlayer.opened.size() - 1);

        call(dart, "setPlayerView", id);
        assertNotEquals(-1L, call(dart, "getTextureIdFromPlayer", id).get(0));
        call(dart, "startPlay", id, new PlayerConfig("rtmp://127.0.0.1/live/7", 0L, true, 3L, 2L));
        assertEquals("rtmp://127.0.0.1/live/7", player.dataSource);
        assertTrue(player.started);
        assertEquals(Arrays.asList(1L), call(dart, "getPlayStatus", id));
        call(dart, "setPlayerAudioEffect", id, SDKMediaLiveAudioEffectPreset.VOICE_CHANGER_EFFECT_GIRL);
        assertEquals(13, player.audioEffect);

        // A start with no source fails in the player; its error listener tells Dart.
        call(dart, "startPlay", id, new PlayerConfig("", 0L, true, 3L, 2L));
        DartMessenger.Sent sent = dart.sentToDart.get(dart.sentToDart.size() - 1);
        assertEquals("dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerCallbackApi.onPlayerError", sent.channel);
        assertEquals(Arrays.asList(id, -10000L), ((List<?>) sent.decode(MediaLiveFlutterApi.Companion.getCodec())).subList(0, 2));

        List<?> error = call(dart, "startPlay", 99L, new PlayerConfig("rtmp://127.0.0.1/live/8", 0L, true, 3L, 2L));
        assertEquals("Exception", error.get(0));
        assertTrue(((String) error.get(1)).contains("Player not found: 99"));
    }
}

package app.callback2;

import static org.junit.Assert.*;

import app.channel3.LiveEngineManager;
import app.stats.LiveEngineWrapper;
import engine.MedialivePlugin;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import medialive.EngineApiSetup;
import medialive.MediaLiveFlutterApi;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MusicEventTaskTest {
    private static final String CB = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.";

    /** Music events posted on the engine's handler reach Dart's music callbacks; other kinds send nothing. */
    @Test
    public void musicEventsReachDart() throws Exception {
        FlutterEngine flutter = HybridRouter.channels.getEngine();
        DartMessenger dart = flutter.getDartExecutor().getDartMessenger();
        MessageCodec<Object> codec = EngineApiSetup.INSTANCE.getCodec();
        long id = (Long) ((List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi.createEngine",
                codec, Arrays.asList(new UserConfig("app1", null, "105", "ch1", "1.0", "1", false)))).get(0);
        List<Object> got = new ArrayList<>();
        for (String m : new String[]{"onPlayMusicStarted", "onPlayMusicFailed", "onPlayMusicPaused", "onPlayMusicStopped"}) {
            dart.setDartHandler(CB + m, (message, reply) -> {
                got.add(m);
                got.add(MediaLiveFlutterApi.Companion.getCodec().decodeMessage(message));
                reply.reply(MediaLiveFlutterApi.Companion.getCodec().encodeMessage(Arrays.asList((Object) null)));
            });
        }
        Field f = MedialivePlugin.class.getDeclaredField("engineApi");
        f.setAccessible(true);
        LiveEngineManager manager = (LiveEngineManager) f.get(flutter.getPlugins().get(MedialivePlugin.class));
        MMLiveEngine engine = manager.getEngines().get((int) id).engine;
        LiveEngineWrapper holder = new LiveEngineWrapper(engine, 1);

        engine.handler.post(new MusicEventTask(holder, 4));
        engine.handler.post(new MusicEventTask(holder, 5));
        engine.handler.post(new MusicEventTask(holder, 3, 7)); // kind 7: no Flutter event
        ShadowLooper.idleMainLooper();

        assertEquals("[onPlayMusicStarted, [" + id + ", CONF_NONE], onPlayMusicFailed, [" + id
                + ", CONF_NONE, -1, Music play failed]]", got.toString());
    }
}

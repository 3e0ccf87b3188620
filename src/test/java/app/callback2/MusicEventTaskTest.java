package app.callback2;

import static org.junit.Assert.*;

import app.channel3.LiveEngineManager;
import app.stats.LiveEngineWrapper;
import engine.EngineWrapper;
import engine.MedialivePlugin;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import medialive.EngineApiSetup;
import medialive.LinkType;
import medialive.MediaLiveFlutterApi;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MusicEventTaskTest {
    private static final String API = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.";

    /** Music events posted on an engine's handler reach Dart with the engine id and push type. */
    @Test
    public void musicEventsReachDart() throws Exception {
        FlutterEngine flutter = HybridRouter.channels.getEngine();
        DartMessenger dart = flutter.getDartExecutor().getDartMessenger();
        long id = (Long) ((List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi.createEngine",
                EngineApiSetup.INSTANCE.getCodec(), Arrays.asList(new UserConfig("app1", null, "105", "ch1", "1.0", "1", false)))).get(0);
        List<Object> got = new ArrayList<>();
        for (String name : new String[]{"onPlayMusicStarted", "onPlayMusicFailed"}) {
            dart.setDartHandler(API + name, (message, reply) -> {
                got.add(Arrays.asList(name, MediaLiveFlutterApi.Companion.getCodec().decodeMessage(message)));
                reply.reply(MediaLiveFlutterApi.Companion.getCodec().encodeMessage(Arrays.asList((Object) null)));
            });
        }
        Field f = MedialivePlugin.class.getDeclaredField("engineApi");
        f.setAccessible(true);
        EngineWrapper wrapper = ((LiveEngineManager) f.get(flutter.getPlugins().get(MedialivePlugin.class))).getEngines().get((int) id);
        MMLiveEngine engine = wrapper.engine;
        LiveEngineWrapper holder = new LiveEngineWrapper(engine, 3);
        engine.handler.post(new MusicEventTask(holder, 4));
        engine.handler.post(new MusicEventTask(holder, 0, 5));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(
                Arrays.asList("onPlayMusicStarted", Arrays.asList((int) id, LinkType.CONF_NONE)),
                Arrays.asList("onPlayMusicFailed", Arrays.asList((int) id, LinkType.CONF_NONE, -1L, "Music play failed"))), got);
    }
}

package app.callback2;

import static org.junit.Assert.*;

import app.channel3.LiveEngineManager;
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
public class PusherListenerTest {
    private static final String CB = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.";

    /** A push error of the pusher reaches Dart's onEngineError through the engine's event handler. */
    @Test
    public void pushErrorsReachDartAsEngineErrors() throws Exception {
        FlutterEngine flutter = HybridRouter.channels.getEngine();
        DartMessenger dart = flutter.getDartExecutor().getDartMessenger();
        MessageCodec<Object> codec = EngineApiSetup.INSTANCE.getCodec();
        long id = (Long) ((List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi.createEngine",
                codec, Arrays.asList(new UserConfig("app1", null, "105", "ch1", "1.0", "1", false)))).get(0);
        List<Object> got = new ArrayList<>();
        dart.setDartHandler(CB + "onEngineError", (message, reply) -> {
            got.add(MediaLiveFlutterApi.Companion.getCodec().decodeMessage(message));
            reply.reply(MediaLiveFlutterApi.Companion.getCodec().encodeMessage(Arrays.asList((Object) null)));
        });
        Field f = MedialivePlugin.class.getDeclaredField("engineApi");
        f.setAccessible(true);
        LiveEngineManager manager = (LiveEngineManager) f.get(flutter.getPlugins().get(MedialivePlugin.class));
        MMLiveEngine engine = manager.getEngines().get((int) id).engine;

        PusherListener listener = new PusherListener(engine);
        listener.onError(4352, 10);   // an explicit code: extra 10 is reported as 812
        listener.onError(12545, 13);  // a publish error under the 0x101 mask: extra 13 gives 12
        listener.onProgress(1024, 0); // other codes go on as they are
        ShadowLooper.idleMainLooper();

        assertEquals(3, got.size());
        assertEquals(Arrays.asList(id, 812L, 10L), ((List<?>) got.get(0)).subList(0, 3));
        assertEquals(Arrays.asList(id, 12L, 13L), ((List<?>) got.get(1)).subList(0, 3));
        assertEquals(Arrays.asList(id, 1024L, 0L), ((List<?>) got.get(2)).subList(0, 3));
    }
}

package engine;

import static org.junit.Assert.*;

import app.channel3.LiveEngineManager;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import medialive.EngineApiSetup;
import medialive.MediaLiveFlutterApi;
import medialive.UserConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportingJobTest {
    /** An async leave that fails reports -4/-4 to Dart; an exception without a message says so. */
    @Test
    public void failedAsyncLeaveReachesDart() throws Exception {
        FlutterEngine flutter = HybridRouter.channels.getEngine();
        DartMessenger dart = flutter.getDartExecutor().getDartMessenger();
        long id = (Long) ((List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi.createEngine",
                EngineApiSetup.INSTANCE.getCodec(), Arrays.asList(new UserConfig("app1", null, "105", "ch1", "1.0", "1", false)))).get(0);
        List<Object> got = new ArrayList<>();
        dart.setDartHandler("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onEngineError", (message, reply) -> {
            got.add(MediaLiveFlutterApi.Companion.getCodec().decodeMessage(message));
            reply.reply(MediaLiveFlutterApi.Companion.getCodec().encodeMessage(Arrays.asList((Object) null)));
        });
        Field f = MedialivePlugin.class.getDeclaredField("engineApi");
        f.setAccessible(true);
        EngineWrapper wrapper = ((LiveEngineManager) f.get(flutter.getPlugins().get(MedialivePlugin.class))).getEngines().get((int) id);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ErrorReportingJob(wrapper, new IllegalStateException(), null));
        assertEquals(Arrays.asList(Arrays.asList(id, -4L, -4L, "Unknown error")), got);
    }
}

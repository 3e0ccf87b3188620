package app.settings;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GotoPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_goto.SdkGotoHostApi.";
    private FlutterEngine engine;
    private DartMessenger dart;
    private final MessageCodec<Object> codec = new unnamed.ComponentId(10);

    @Before
    public void setUp() {
        engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new GotoPlugin());
        dart = engine.getDartExecutor().getDartMessenger();
    }

    @After
    public void tearDown() {
        engine.destroy();
    }

    private Object send(String method, Object... args) {
        return dart.dartMessage(API + method, codec, Arrays.asList(args));
    }

    @Test
    public void cachedGotoIsPendingUntilCleared() {
        GotoData data = new GotoData(GotoSource.DEEPLINK, "app://chat?id=1", "g1");
        assertEquals(Collections.singletonList(null), send("cacheGoto", data));
        assertEquals(Collections.singletonList(Collections.singletonList(data)), send("getPendingGoto"));
        send("clearPendingGoto", "g1");
        assertEquals(Collections.singletonList(Collections.emptyList()), send("getPendingGoto"));
    }

    @Test
    public void nativeGotoOnTheAppsEngineAnswersSuccess() {
        DartMessenger appDart = hybrid.HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        GotoData data = new GotoData(GotoSource.INAPP, "/chat/1", "g2");
        assertEquals(Collections.singletonList(null), appDart.dartMessage(API + "executeNativeGoto", codec, Arrays.asList(data)));
    }

    @Test
    public void clearRemovesEveryEntryWithTheIdOnly() {
        GotoPlugin plugin = GotoPlugin.Companion.getInstance();
        GotoData a = new GotoData(GotoSource.NOTIFICATION, "a", "x");
        GotoData b = new GotoData(GotoSource.INAPP, "b", "y");
        plugin.cacheGoto(a);
        plugin.cacheGoto(a);
        plugin.cacheGoto(b);
        plugin.clearPendingGoto("x");
        assertEquals(Collections.singletonList(b), plugin.getPendingGoto());
    }

    @Test
    public void detachRemovesHandlersAndInstance() {
        engine.getPlugins().remove(GotoPlugin.class);
        assertNull(GotoPlugin.Companion.getInstance());
        assertNull(send("getPendingGoto"));
    }

    @Test
    public void codecRoundTripsResultAndUnknownSource() {
        GotoResult result = new GotoResult(false, "bad", Collections.singletonMap("k", null));
        Object back = codec.decodeMessage(codec.encodeMessage(result));
        assertEquals(result, back);
        java.nio.ByteBuffer nine = io.flutter.plugin.common.StandardMessageCodec.INSTANCE.encodeMessage(9L);
        java.nio.ByteBuffer tagged = java.nio.ByteBuffer.allocateDirect(nine.remaining() + 1);
        tagged.put((byte) 129).put(nine).rewind();
        assertNull(codec.decodeMessage(tagged));
    }
}

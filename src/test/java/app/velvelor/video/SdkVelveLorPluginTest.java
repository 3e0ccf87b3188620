package app.velvelor.video;

import static org.junit.Assert.*;

import app.model.HttpTask;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import mediaconfig.MediaConfigManager;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SdkVelveLorPluginTest {
    private final MockWebServer server = new MockWebServer();
    private boolean fetched;

    @Before
    public void start() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start();
        GlobalKvStore.mmkv.encode(HttpTask.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        fetched = MediaConfigManager.getInstance().getConfig("mlive") != null;
    }

    @After
    public void stop() throws Exception {
        // The process's first player fetches its media config; it reaches this server before the setting goes.
        if (!fetched) server.takeRequest(10, TimeUnit.SECONDS);
        server.shutdown();
    }

    private static Map<String, Object> args(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The error code of the host's reply to a Dart call, or null when it succeeded. */
    private static String errorCode(DartMessenger dart, String method, Map<String, Object> a) {
        List<ByteBuffer> out = new ArrayList<>();
        dart.dartSend("sdk_room_biz", StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, a)), out::add);
        try {
            StandardMethodCodec.INSTANCE.decodeEnvelope(out.get(0));
            return null;
        } catch (FlutterException e) {
            return e.code;
        }
    }

    @Test
    public void aPreviewOnTheAppEnginePlaysTheSourceDartSetsIntoItsTexture() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        int id = ((Number) dart.dartInvoke("sdk_room_biz", "createVideoPreview", null)).intValue();
        dart.dartInvoke("sdk_room_biz", "setVideoSource", args("previewId", id, "source", "rtmp://127.0.0.1/live/7"));
        dart.dartInvoke("sdk_room_biz", "startVideoPreview", args("previewId", id));

        IjkMediaPlayer player = IjkMediaPlayer.opened.get(IjkMediaPlayer.opened.size() - 1);
        assertEquals("rtmp://127.0.0.1/live/7", player.dataSource);
        assertTrue(player.started);
        assertNotNull(player.surface);
        assertEquals("105", player.O.userId);
        assertEquals(Long.valueOf(44100L), player.options.get("20024"));

        dart.dartInvoke("sdk_room_biz", "stopVideoPreview", args("previewId", id));
        assertFalse(player.started);
        dart.dartInvoke("sdk_room_biz", "destroyVideoPreview", args("previewId", id));
        assertTrue(player.released);
        assertEquals("NOT_FOUND", errorCode(dart, "startVideoPreview", args("previewId", id)));
    }

    @Test
    public void callsWithoutTheirArgumentsOrForUnknownIdsAreRefused() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        assertEquals("INVALID_ARGUMENTS", errorCode(dart, "setVideoSource", args("previewId", 1)));
        assertEquals("INVALID_PREVIEW", errorCode(dart, "setVideoSource", args("previewId", -5, "source", "x")));
        assertEquals("INVALID_ARGUMENT", errorCode(dart, "stopVideoPreview", args()));
        int player = ((Number) dart.dartInvoke("sdk_room_biz", "createPlatformVideoPlayer", null)).intValue();
        assertTrue(ObjectRegistry.registry.containsKey(player));
        assertNull(errorCode(dart, "destroyPlatformVideoPlayer", args("playerId", player)));
        assertFalse(ObjectRegistry.registry.containsKey(player));
        assertEquals("NOT_FOUND", errorCode(dart, "startPlatformVideoPlayer", args("playerId", player)));
    }

    @Test
    public void dartCreatingAPlatformVideoPlayerGetsAViewOverAPlayerOnItsTexture() {
        io.flutter.embedding.engine.FlutterEngine engine = HybridRouter.channels.getEngine();
        io.flutter.plugin.platform.PlatformView view = engine.getPlatformViewRegistry().factories
                .get("platform_video_player").create(org.robolectric.RuntimeEnvironment.getApplication(), 3, null);
        IjkMediaPlayer player = IjkMediaPlayer.opened.get(IjkMediaPlayer.opened.size() - 1);
        assertNotNull(view.getView());
        assertNotNull(player.surface);
        view.dispose();
        assertTrue(player.released);
    }

    @Test
    public void aNewSourceForAPlayingPreviewReplacesTheOldPlayer() {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        int id = ((Number) dart.dartInvoke("sdk_room_biz", "createVideoPreview", null)).intValue();
        dart.dartInvoke("sdk_room_biz", "setVideoSource", args("previewId", id, "source", "rtmp://127.0.0.1/live/1"));
        dart.dartInvoke("sdk_room_biz", "startVideoPreview", args("previewId", id));
        IjkMediaPlayer first = IjkMediaPlayer.opened.get(IjkMediaPlayer.opened.size() - 1);

        dart.dartInvoke("sdk_room_biz", "setVideoSource", args("previewId", id, "source", "rtmp://127.0.0.1/live/2"));
        dart.dartInvoke("sdk_room_biz", "startVideoPreview", args("previewId", id));
        IjkMediaPlayer second = IjkMediaPlayer.opened.get(IjkMediaPlayer.opened.size() - 1);
        assertTrue(first.released);
        assertEquals("rtmp://127.0.0.1/live/2", second.dataSource);
        assertTrue(second.started);
        dart.dartInvoke("sdk_room_biz", "destroyVideoPreview", args("previewId", id));
    }
}

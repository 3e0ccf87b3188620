package app.lordanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MessageCodec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dart's gift player API and its callbacks on the engine the app starts. */
@RunWith(RobolectricTestRunner.class)
public class GiftPlayerPluginTest {
    private static final String API = "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.";
    private static final String CALLBACKS = "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixCallbacks.";
    private final MessageCodec<Object> codec = SDKXEngineLordaNixCallbacks.Companion.getCodec();
    private DartMessenger dart;

    @Before
    public void start() {
        if (HybridRouter.context != RuntimeEnvironment.getApplication()) {
            reset();
            RuntimeEnvironment.getApplication().onCreate();
        }
        dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
    }

    @After
    public void reset() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    private Object call(String method, Object... args) {
        return dart.dartMessage(API + method, codec, Arrays.asList(args));
    }

    @Test
    public void playReportsPreparedThenTheRenderersFailureToDart() {
        List<Object> heard = new ArrayList<>();
        for (String cb : new String[] {"onDidPrepareToPlay", "onDidFinishPlaying", "onDidFailToPlay"}) {
            dart.setDartHandler(CALLBACKS + cb, (msg, reply) -> {
                heard.add(cb + codec.decodeMessage(msg));
                reply.reply(codec.encodeMessage(Arrays.asList((Object) null)));
            });
        }
        long id = (Long) ((List<?>) call("createPlayer", 300L, 400L)).get(0);
        assertEquals(Arrays.asList((Object) null), call("playGift", id, new SDKXEGiftObjectOptions("/sdcard/g.xe", false, null, null)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onDidPrepareToPlay[" + id + ", /sdcard/g.xe]",
                "onDidFailToPlay[" + id + ", /sdcard/g.xe, XEngine renderer not available, -1]"), heard);
        assertEquals(Arrays.asList(false), call("isPlaying", id));
    }

    @Test
    public void aDisposedPlayerIsNotFoundAndAMissingAssetFailsToCopy() {
        long id = (Long) ((List<?>) call("createPlayer", 10L, 10L)).get(0);
        call("disposePlayer", id);
        assertEquals("PLAYER_NOT_FOUND", ((List<?>) call("getTextureId", id)).get(0));
        long other = (Long) ((List<?>) call("createPlayer", 10L, 10L)).get(0);
        assertEquals("COPY_ASSET_FAILED", ((List<?>) call("playGift", other, new SDKXEGiftObjectOptions("gifts/none.xe", true, null, null))).get(0));
    }
}

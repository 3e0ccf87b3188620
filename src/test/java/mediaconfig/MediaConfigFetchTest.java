package mediaconfig;

import static org.junit.Assert.*;

import agora.common.BackgroundTask;
import agora.common.ConfigEntry;
import agora.common.Log2;
import android.content.Context;
import app.model.HttpTask;
import app.network.RequestConfig;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import kvstore.GlobalKvStore;
import medialive.PlayerApiSetup;
import medialive.UserConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player Dart creates fetches its app's media config from the server the setting names; reports then go to QoS upload. */
@RunWith(RobolectricTestRunner.class)
public class MediaConfigFetchTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        GlobalKvStore.mmkv.encode(HttpTask.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void stop() throws Exception {
        GlobalKvStore.mmkv.removeValueForKey(HttpTask.KEY_HOST);
        Log2.instance.setCredentials(null, null);
        server.shutdown();
    }

    @Test
    public void aNewPlayerFetchesSignsAndCachesItsAppsConfig() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"pull_comm\":[1,2,3000],\"pull_delay\":\"[5,6,7,8,1.5]\"}"));
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.createPlayer",
                PlayerApiSetup.INSTANCE.getCodec(),
                Arrays.asList(new UserConfig("cfgapp", "s3cret", "105", "ch1", "1.0", "1", false)));

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/media/configv3?appid=cfgapp", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("appid=cfgapp") && body.contains("userid=105") && body.contains("sign="));
        assertFalse(body, body.contains("s3cret"));

        // The engine and its plugins keep the context of the process's first application.
        Context context = HybridRouter.context;
        String cached = null;
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(50);
            cached = context.getSharedPreferences("MediaConfigPreferences", 0).getString("cfgapp", null);
        }
        assertNotNull(cached);
        ConfigEntry entry = MediaConfigManager.getInstance().getConfig("cfgapp");
        assertEquals(3000, entry.config.pullComm2);
        assertEquals(8, entry.config.pullDelay3);

        // The credentials the config set make each live report a QoS upload; a refused one stays queued.
        server.enqueue(new MockResponse().setResponseCode(500));
        Log2.writeLiveLog(-400, 3, "beauty", "render");
        RecordedRequest refused = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/media/slalog", refused.getPath());
        assertTrue(refused.getBody().readUtf8().contains("type=-400"));
        server.enqueue(new MockResponse().setBody("{}"));
        new BackgroundTask(Log2.instance.uploads, 0).run();
        String retried = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(retried, retried.contains("retryTime=") && retried.contains("msg=beauty+render"));
        assertEquals(0, Log2.instance.uploads.pendingCount());
    }

    @Test
    public void aRefusedFetchLeavesTheCachedConfigInUse() throws Exception {
        Context context = HybridRouter.context;
        context.getSharedPreferences("MediaConfigPreferences", 0).edit().putString("oldapp", "{\"pull_comm\":[0,0,4000]}").commit();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"pull_comm\":[0,0,1]}"));
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.createPlayer",
                PlayerApiSetup.INSTANCE.getCodec(),
                Arrays.asList(new UserConfig("oldapp", "s3cret", "105", "ch1", "1.0", "1", false)));

        assertEquals("/api/media/configv3?appid=oldapp", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        Thread.sleep(300);
        assertEquals(4000, MediaConfigManager.getInstance().getConfig("oldapp").config.pullComm2);
        assertEquals("{\"pull_comm\":[0,0,4000]}", context.getSharedPreferences("MediaConfigPreferences", 0).getString("oldapp", null));
    }

    @Test
    public void aBodyThatBreaksOffIsAFailureNotA200() {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setChunkedBody("{\"pull_comm\":[1]}", 4).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        }
        assertNotEquals(200, new RequestConfig("https://media-config.example/c", null, new HashMap()).execute().code);
    }
}

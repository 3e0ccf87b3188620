package app.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import app.auth.AuthConfig;
import app.auth.LoginResult;
import app.channel3.ForceMobileLogger;
import app.netlog.LogUploadTask;
import app.push.PushWakeRouter;
import bb.ProgressListener;
import bridge.OperatorsType;
import bridge.PreLoginResult;
import bridge.Wrapper;
import com.galravan.authlib.AuthManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import pellelix.ChannelMessageHandler;

/** China Unicom one-tap login: the app's adapter over the SDK stand-in, which answers not signed in. */
@RunWith(RobolectricTestRunner.class)
public class CarrierTokenAuthTest {
    @org.junit.Before
    public void freshSdk() {
        // The SDK stand-in's singletons outlive each test's application.
        to.AuthManager.getInstance().context = null;
        app.channel3.SdkConfig.appKey = null;
    }

    private static AuthConfig unicomConfig(Context app) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        AuthConfig config = new AuthConfig();
        config.context = app;
        config.appId = "app-1";
        config.appKey = "k";
        config.unicomAppId = "u";
        config.unicomAppKey = "uk";
        config.timeout = 5000;
        return config;
    }

    @Test
    public void aUnicomSimPreLoginAnswersNotSignedInAndLogsTheAttempt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        LogUploadTask.logsUrl = server.url("/login/index/logs").toString();
        Context app = RuntimeEnvironment.getApplication();
        AuthManager manager = AuthManager.getInstance();
        assertEquals(3, manager.init(unicomConfig(app)));
        assertTrue(manager.auth instanceof CarrierTokenAuth);

        PushWakeRouter api = new PushWakeRouter(app, 1);
        api.initResult = 3;
        List<Object> replies = new ArrayList<>();
        api.preLoginCallback = new ChannelMessageHandler(replies::add, 27);
        manager.offerNumber(new Wrapper(api), 5000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Collections.singletonList(
                new PreLoginResult(false, OperatorsType.UNICOM, "1", "", null))), replies);
        RecordedRequest log = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(log);
        assertTrue(log.getBody().readUtf8().contains("source=10011"));
        server.shutdown();
    }

    @Test
    public void aGoodNumberAnswerKeepsItsAccessCodeForTheNextLogin() {
        LogUploadTask.logsUrl = "http://127.0.0.1:1/login/index/logs";
        Context app = RuntimeEnvironment.getApplication();
        CarrierTokenAuth auth = new CarrierTokenAuth();
        auth.init(unicomConfig(app));
        ProgressListener listener = new ProgressListener();
        listener.authHelper = auth;
        listener.offer = true;
        listener.onResult("{\"resultCode\":100,\"resultMsg\":\"ok\",\"resultData\":{\"accessCode\":\"ac\",\"fakeMobile\":\"186****0000\",\"exp\":1}}");

        List<LoginResult> tokens = new ArrayList<>();
        auth.mainHandler = new android.os.Handler(Looper.getMainLooper(), msg -> tokens.add((LoginResult) msg.obj));
        auth.loginAuth(new app.auth.Closeable2() { }, 3000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokens.size());
        assertTrue(tokens.get(0).success);
        assertEquals("ac", tokens.get(0).token);
        assertEquals("ac", auth.getRequestBodyMap().get("token"));
    }

    @Test
    public void theFiftiethRequestInTenMinutesIsRefused() {
        Context app = RuntimeEnvironment.getApplication();
        CarrierTokenAuth auth = new CarrierTokenAuth();
        auth.init(unicomConfig(app));
        ForceMobileLogger.putLong(app, "success_limit_time", System.currentTimeMillis());
        ForceMobileLogger.putLong(app, "success_limit_count", 49L);
        List<LoginResult> tokens = new ArrayList<>();
        auth.mainHandler = new android.os.Handler(Looper.getMainLooper(), msg -> tokens.add((LoginResult) msg.obj));
        auth.loginAuth(new app.auth.Closeable2() { }, 3000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("410025", tokens.get(0).resultCode);
    }
}

package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import app.netlog.LogUploadTask;
import app.push.PushWakeRouter;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pellelix.ChannelMessageHandler;
import telecom.TelecomAuth;

/** The one-tap login facade picks the carrier of the SIM; the carrier's sign-in answers not signed in. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
    @Test
    public void aTelecomSimPreLoginAnswersNotSignedInAndLogsTheAttempt() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        LogUploadTask.logsUrl = server.url("/login/index/logs").toString();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        AuthConfig config = new AuthConfig();
        config.context = app;
        config.appId = "app-1";
        config.telecomAppId = "t";
        config.telecomAppKey = "tk";
        config.timeout = 8000;

        AuthManager manager = AuthManager.getInstance();
        assertEquals(2, manager.init(config));
        assertTrue(manager.auth instanceof TelecomAuth);

        PushWakeRouter api = new PushWakeRouter(app, 1);
        api.initResult = 2;
        List<Object> replies = new ArrayList<>();
        api.preLoginCallback = new ChannelMessageHandler(replies::add, 27);
        manager.offerNumber(new Wrapper(api), 5000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Collections.singletonList(
                new PreLoginResult(false, OperatorsType.TELECOM, "-1", "not signed in", null))), replies);
        assertNull(api.preLoginCallback);
        RecordedRequest log = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(log);
        String body = log.getBody().readUtf8();
        assertTrue(body, body.contains("source=10000") && body.contains("status=0"));
        server.shutdown();
    }

    @Test
    public void aMobileSimGetsTheMobileKeysAndItsLoginAnswersNotSignedIn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        LogUploadTask.logsUrl = "http://127.0.0.1:1/login/index/logs";
        AuthConfig config = new AuthConfig();
        config.context = app;
        config.appId = "app-1";
        config.mobileAppId = "m";
        config.mobileAppKey = "mk";
        AuthManager manager = AuthManager.getInstance();
        assertEquals(1, manager.init(config));
        assertEquals("mk", ((auth2.CmccAuthManager) manager.auth).appSecret);

        PushWakeRouter api = new PushWakeRouter(app, 1);
        api.initResult = 1;
        List<Object> replies = new ArrayList<>();
        api.loginCallback = new ChannelMessageHandler(replies::add, 29);
        manager.loginAuth(new Wrapper(api), 3000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Collections.singletonList(
                new bridge.LoginResult(false, OperatorsType.MOBILE, "-1", "not signed in", null, null, null))), replies);
    }
}

package face.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.config4.VerifySession;
import app.raltalix.EnhanceUtils;
import baseverify.FaceVerifyLauncher;

import com.sun.net.httpserver.HttpServer;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.ui.toyger.FaceShowActivity;
import com.veldavan.face.verify.DTFaceFacade;

import face.verify.ChainedVerifier;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FaceShowFlowTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void reset() {
        VerifySession.instance = null;
        VerifySession.getInstance().facadeCallback = (code, msg) -> results.add(code + "|" + msg);
    }

    private FaceShowActivity openFaceScreen() {
        Activity loading = Robolectric.buildActivity(Activity.class).setup().get();
        FaceVerifyLauncher.launchFaceVerify(loading, null);
        Intent started = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(FaceShowActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FaceShowActivity> controller = Robolectric.buildActivity(FaceShowActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void faceScreenRunsThePresenterToTheMissingFaceEngineAndEndsWithZ1001AfterTheDialog() {
        FaceShowActivity activity = openFaceScreen();
        ShadowLooper.idleMainLooper();
        // The engine stand-in does not start: the system-error box is shown and the page waits for OK.
        assertTrue(activity.fragment.hasShowMessageBox());
        assertTrue(results.isEmpty());
        activity.fragment.messageBox.confirmButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Z1001|", results.get(0));
    }

    @Test
    public void errorCodesCarryTheirSubCodeWithoutADialogAnd3003NeverShowsOne() {
        FaceShowActivity activity = openFaceScreen();
        ShadowLooper.idleMainLooper();
        activity.fragment.hideMessageBox();
        FaceVerifyPresenter.handleErrorCode(activity.presenter, "3003");
        assertFalse(activity.fragment.hasShowMessageBox());
        assertEquals("3003|", results.get(0));

        VerifySession.getInstance().showErrorDialog = false;
        activity.presenter.sendErrorCode("Z1025", "timeout");
        ShadowLooper.idleMainLooper();
        assertEquals("Z1025|timeout", results.get(1));
    }
    @Test
    public void closeAsksFirstAndEndsWithZ1008WhileACountdownTimeoutOffersARetry() {
        FaceShowActivity activity = openFaceScreen();
        ShadowLooper.idleMainLooper();
        activity.fragment.hideMessageBox();

        activity.presenter.retryFaceScan();
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofSeconds(21));
        assertTrue(activity.fragment.hasShowMessageBox());
        assertEquals("Try again", activity.fragment.messageBox.confirmButton.getText().toString());
        activity.fragment.messageBox.confirmButton.performClick();
        assertEquals(1, activity.presenter.faceScanRetryCnt);

        activity.fragment.hideMessageBox();
        activity.presenter.mCountDown.cancel();
        activity.fragment.closeView.performClick();
        assertTrue(activity.fragment.hasShowMessageBox());
        assertTrue(results.isEmpty());
        activity.fragment.messageBox.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Z1008|", results.get(0));
    }

    @Test
    public void theFaceFilesUploadBeforeVerifyAndAFailedUploadSendsThemInTheVerifyRequest() throws Exception {
        List<String> forms = new CopyOnWriteArrayList<>();
        CountDownLatch verified = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            forms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            verified.countDown();
        });
        server.start();
        try {
            NetworkEnv env = new NetworkEnv();
            env.safHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            env.appSecret = "secret";
            VerifySession.getInstance().networkEnv = env;
            ChainedVerifier.instance = null;
            DTFaceFacade.verify(RuntimeEnvironment.getApplication(), "cert-1", null, (code, msg) -> results.add(code));
            FaceShowActivity activity = openFaceScreen();
            ShadowLooper.idleMainLooper();
            // a file with no bytes fails its upload without reaching any storage host
            OSSConfig oss = new OSSConfig();
            oss.OssEndPoint = env.safHost;
            activity.presenter.verifyContent.addItem(6, "bucket", "face.json", null, oss, false);
            activity.presenter.onFaceVerify();
            ShadowLooper.idleMainLooper();
            assertTrue(verified.await(10, TimeUnit.SECONDS));
            assertTrue(forms.get(0), URLDecoder.decode(forms.get(0), "UTF-8").contains("base64Info={}"));
        } finally {
            ChainedVerifier.instance = null;
            server.stop(0);
        }
    }

    @Test
    public void theStorageUrlCarriesTheSignatureOfAPutOfTheObject() throws Exception {
        Uri url = Uri.parse(EnhanceUtils.buildOssSignedUrl("id", "secret", "tok",
                "https://oss.test", "bucket", "face.json", new Date(1700000000000L)));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signed = "PUT\n\n\n" + url.getQueryParameter("Expires") + "\n/bucket/face.json?security-token=tok";
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))),
                url.getQueryParameter("Signature"));
    }
}

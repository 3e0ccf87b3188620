package nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;

import app.config4.VerifyCallback;
import app.config4.VerifySession;
import app.verify.ProtocolHandler;

import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ui.toyger.ToygerLoadingActivity;
import com.veldavan.face.verify.DTFaceFacade;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NfcReadFlowTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        VerifySession.instance = null;
        // No verify handler until a test starts through the facade: a read's request goes nowhere.
        face.verify.ChainedVerifier.instance = null;
        VerifySession.getInstance().facadeCallback = (code, msg) -> results.add(code);
    }

    private static Message message(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    @Test
    public void loadingScreenOpensTheNfcScreenWhoseReadAsksToTurnNfcOnAndCancelEndsWithZ3002() {
        ToygerLoadingActivity loading = Robolectric.buildActivity(ToygerLoadingActivity.class).create().start().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(loading.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Protocol protocol = new Protocol();
        protocol.protocolContent = new ProtocolContent();
        protocol.protocolContent.docConfig = new AndroidDocConfig();
        protocol.protocolContent.docConfig.coll = new Coll();
        protocol.protocolContent.docConfig.coll.opType = "NFC";
        VerifySession.getInstance().protocol = protocol;
        ProtocolHandler handler = new ProtocolHandler(loading);
        handler.handleMessage(message(916));
        handler.handleMessage(message(909));
        Intent started = Shadows.shadowOf(loading).getNextStartedActivity();
        assertEquals(NfcReadActivity.class.getName(), started.getComponent().getClassName());

        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class, started).setup().get();
        activity.readButton.performClick();
        assertEquals(View.VISIBLE, activity.alertOverlay.getVisibility());
        assertEquals("Turn on NFC and try again", activity.alertOverlay.messageView.getText().toString());
        assertFalse(activity.readButton.isEnabled());
        activity.alertOverlay.cancelButton.performClick();
        assertEquals(List.of("Z3002"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedReadShowsItsMessageThenReturnsToIdleAndTheServerAnswerEndsTheStep() {
        VerifySession.getInstance().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        activity.statusDialog = activity.getStatusDialog();
        activity.statusDialog.setVisibility(View.VISIBLE);
        activity.readButton.setEnabled(false);
        activity.resultListener.onFailed(-93002, "wrong", "");
        assertEquals("This is not the expected document", activity.statusDialog.messageView.getText().toString());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, activity.statusDialog.getVisibility());
        assertTrue(activity.readButton.isEnabled());

        com.veltefen.idocr.sdk.bean.VeltefenResult read = new com.veltefen.idocr.sdk.bean.VeltefenResult();
        read.reqId = "r1";
        VerifySession.getInstance().protocol = new Protocol();
        VerifySession.getInstance().protocol.protocolContent = new ProtocolContent();
        activity.resultListener.onSuccess(read);
        assertEquals(View.VISIBLE, activity.findViewById(com.veldavan.face.R.id.zim_loading_layout).getVisibility());
        assertEquals(2, activity.statusDialog.status);

        // A validation answer other than Z5120 ends the step with its sub-code; a network error with Z1027.
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("data", "{\"RetCodeSub\":\"Z5133\"}");
        new VerifyCallback(new NfcVerifyCallback(activity, "", 0), 1).onSuccess(answer);
        NfcReadActivity second = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        new VerifyCallback(new NfcVerifyCallback(second, "", 0), 1).onError("Z1011", "timeout", "NET");
        assertEquals(List.of("VerifyError|Z5133", "Z1027"), results);
    }

    @Test
    public void aValidationAnswerWithoutDataEndsTheStepAsAFailure() {
        VerifySession.getInstance().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("retCode", "OK");
        new VerifyCallback(new NfcVerifyCallback(activity, "", 0), 1).onSuccess(answer);
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("VerifyError|"));
    }

    @Test
    public void aCardReadIsVerifiedByTheSessionsServerAndItsAnswerEndsTheStep() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"Z5120\"}}"));
        server.start();
        VerifySession.getInstance().networkEnv = new NetworkEnv();
        VerifySession.getInstance().networkEnv.safHost = server.url("/").toString();
        VerifySession.getInstance().networkEnv.appSecret = "secret";
        DTFaceFacade.verify(org.robolectric.RuntimeEnvironment.getApplication(), "cert-5", null, (code, msg) -> results.add(code));
        VerifySession.getInstance().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        VerifySession.getInstance().protocol = new Protocol();
        VerifySession.getInstance().protocol.protocolContent = new ProtocolContent();
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        com.veltefen.idocr.sdk.bean.VeltefenResult read = new com.veltefen.idocr.sdk.bean.VeltefenResult();
        read.reqId = "r1";
        activity.resultListener.onSuccess(read);
        String form = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(form, form.contains("Action=VerifyDevice") && form.contains("CertifyId=cert-5"));
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        server.shutdown();
        assertEquals(List.of("Z5120"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReadWithNoCardTimesOutAfterTheCountdown() {
        app.codec.MediaEncoder.counter = 0;
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        Shadows.shadowOf(activity.nfcAdapter).setEnabled(true);
        activity.readButton.performClick();
        assertEquals(View.VISIBLE, activity.statusDialog.getVisibility());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(activity.timeoutSeconds));
        assertEquals(4, activity.statusDialog.status);
        assertEquals("No card found in time, try again", activity.statusDialog.messageView.getText().toString());
    }
}

package app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;

import app.config4.VerifySession;

import baseverify.FaceVerifyLauncher;
import baseverify.ProtocolListener;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.veldavan.face.ui.toyger.ToygerLoadingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProtocolFlowTest {
    private final List<String> results = new ArrayList<>();
    private ToygerLoadingActivity activity;

    @Before
    public void setUp() {
        VerifySession.instance = null;
        VerifySession.getInstance().facadeCallback = (code, msg) -> results.add(code);
        activity = Robolectric.buildActivity(ToygerLoadingActivity.class).create().start().get();
        ShadowLooper.idleMainLooper();
    }

    private void send(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        activity.handler.sendMessage(message);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void flowStartsOnlyWhenProtocolAndStartRequestHaveBothArrived() {
        send(909, 0);
        assertEquals(0, results.size());
        assertEquals(View.VISIBLE, ((FaceLoadingFragment) activity.loadingFragment).loadingView.getVisibility());
        send(916, 0);
        // The native face core is not here, so the flow ends before the face screen.
        assertEquals(List.of("Z5115_4"), results);
    }

    @Test
    public void protocolNotAllowedEndsWithZ1040AndNfcWithoutTheFeatureWithZ3003() {
        send(916, 1);
        send(909, 0);
        assertEquals(List.of("Z1040"), results);

        Protocol protocol = new Protocol();
        protocol.protocolContent = new ProtocolContent();
        protocol.protocolContent.docConfig = new AndroidDocConfig();
        protocol.protocolContent.docConfig.coll = new Coll();
        protocol.protocolContent.docConfig.coll.opType = "NFC";
        VerifySession.getInstance().protocol = protocol;
        ProtocolHandler handler = new ProtocolHandler(activity);
        handler.handleMessage(message(916, 0));
        handler.handleMessage(message(909, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Z1040", "Z3003"), results);
    }

    private static Message message(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        return message;
    }

    @Test
    public void initAnswerIsCheckedBeforeTheFaceCoreIsLookedFor() {
        ProtocolResultCallback callback = new ProtocolResultCallback(activity, "biz");
        callback.onSuccess("not json", null, null);
        callback.onSuccess("{\"content\":\"{}\"}", null, null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Z1025", "Z1025"), results);
        // A valid protocol passes; the face core's classes are then missing.
        callback.onSuccess(JSON.toJSONString(Map.of("content", "{\"androidClientConfig\":{}}")), "{\"LOG_UPLOAD\":1}", null);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Z1025", "Z1025", "A4001"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guidePageOpensWithTheFlowsQueryParameters() {
        com.veldavan.face.config.AndroidClientConfig config = new com.veldavan.face.config.AndroidClientConfig();
        config.navi = new com.veldavan.face.config.NavigatePage();
        config.navi.enable = true;
        config.navi.url = "https://guide.example/page";
        Protocol protocol = new Protocol();
        protocol.protocolContent = new ProtocolContent();
        protocol.protocolContent.androidClientConfig = config;
        VerifySession.getInstance().protocol = protocol;
        activity.initToygerUi();
        String url = org.robolectric.Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("https://guide.example/page?deviceType=android&suitableType=0&lan=en&version=2.3.39.1"
                + "&rareCharacter=NO&hideAgreement=NO", url);
        FaceLoadingFragment fragment = (FaceLoadingFragment) activity.loadingFragment;
        assertEquals(View.VISIBLE, fragment.authorizationContainer.getVisibility());
        // A page inside the guide shows back; close asks before leaving.
        send(920, 0);
        assertEquals(View.VISIBLE, fragment.backView.getVisibility());
        activity.loadingFragment.setCloseCallBack(new NavigationCloseCallback(activity));
        fragment.closeView.performClick();
        assertEquals(View.VISIBLE, fragment.messageBox.getVisibility());
        fragment.messageBox.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Z1008"), results);
    }

    @Test
    public void initResponseReachesTheProtocolListenerAndServerErrorsAreTold() {
        List<String> calls = new ArrayList<>();
        ProtocolListener listener = new ProtocolListener() {
            @Override public void onSuccess(String protocol, String extParams, String wishConfig) { calls.add(protocol + "|" + extParams); }
            @Override public void onError(String code, String message) { calls.add("error " + code); }
            @Override public void onServerError(String code, String message) { calls.add("server " + code); }
        };
        APICallback callback = (APICallback) FaceVerifyLauncher.buildInitParams("z", "m", listener).get("callback");
        HashMap<String, Object> data = new HashMap<>();
        data.put("data", "{\"Protocol\":\"p\",\"ExtParams\":\"e\"}");
        callback.onSuccess(data);
        callback.onError("2003", "busy", "SERVER");
        callback.onError("Z1012", "down", null);
        callback.onSuccess(new HashMap<>());
        assertEquals(List.of("p|e", "server 2003", "error Z1012", "error Z1025"), calls);
    }
}

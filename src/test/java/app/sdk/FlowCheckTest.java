package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import app.config4.VerifySession;
import app.flow.NextFlowCallback;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.ui.toyger.FaceShowActivity;
import com.veldavan.face.ui.toyger.ToygerLoadingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The loading screen leaves a flow check (SdkFacade kind 23) that the face step's pending end asks for the next step. */
@RunWith(RobolectricTestRunner.class)
public class FlowCheckTest {
    @Test
    public void theNextClientStepOpensTheFaceScreenAndAnUnknownStepEndsWithZ1025() {
        List<String> results = new ArrayList<>();
        VerifySession.instance = null;
        VerifySession.getInstance().facadeCallback = (code, msg) -> results.add(code);
        Protocol protocol = new Protocol();
        protocol.protocolContent = new ProtocolContent();
        protocol.protocolContent.androidClientConfig = new AndroidClientConfig();
        VerifySession.getInstance().protocol = protocol;
        ToygerLoadingActivity activity = Robolectric.buildActivity(ToygerLoadingActivity.class).create().start().get();
        for (int what : new int[]{916, 909}) {
            Message message = Message.obtain();
            message.what = what;
            activity.handler.sendMessage(message);
        }
        ShadowLooper.idleMainLooper();
        NextFlowCallback check = VerifySession.getInstance().nextFlowCallback;
        results.clear();

        protocol.protocolContent.nextProtocol = new AndroidClientConfig();
        assertTrue(check.gotoNextFlow(activity, "PENDING", "PENDING", new HashMap<String, Object>()));
        assertEquals(FaceShowActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        protocol.protocolContent.nextProtocol = new AndroidDocConfig();
        assertFalse(check.gotoNextFlow(activity, "PENDING", "PENDING", null));

        protocol.protocolContent.nextProtocol = "OCR";
        assertTrue(check.gotoNextFlow(activity, "PENDING", "PENDING", null));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Z1025"), results);
    }
}

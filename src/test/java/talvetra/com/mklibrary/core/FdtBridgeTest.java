package talvetra.com.mklibrary.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.talvetra.mk.bussiness.ui.MKWebCommonActivity;
import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import debug.fdt.FdtManager;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

@RunWith(RobolectricTestRunner.class)
public class FdtBridgeTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private MKWebView view;

    @Before
    public void setUp() {
        SDKMkSetup.INSTANCE.init(app);
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", "https://web.example/page");
        app.pushNativeRoute("/open_mk", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        view = Robolectric.buildActivity(MKWebCommonActivity.class, started).setup().get().getMkWebView();
    }

    private String fdt(String method, JSONObject param) throws Exception {
        JSONObject call = new JSONObject().put("module", "fdt").put("method", method).put("param", param.put("callback", "cb"));
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "https://web.example/page", call.toString(), "", new JsPromptResult(null));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void fdtBridgeIsOffUntilConfigTurnsItOn() throws Exception {
        MMKV.mmkvWithID("mk_config").encode("key_mk_fdt_bridge_enable", false);
        assertNull(fdt("checkDNSStatus", new JSONObject()));
    }

    @Test
    public void authDeviceWithoutLoginAnswersItsParameterError() throws Exception {
        MMKV.mmkvWithID("mk_config").encode("key_mk_fdt_bridge_enable", true);
        FdtManager.debugListener = null;
        String js = fdt("authDevice", new JSONObject().put("codef", "x").put("action", new org.json.JSONArray().put("DNS")));
        assertTrue(js, js.contains("\\\"status\\\":\\\"3\\\""));
    }

    @Test
    public void fdtBridgeAnswersDnsStatusLoginErrorsAndDisconnect() throws Exception {
        MMKV.mmkvWithID("mk_config").encode("key_mk_fdt_bridge_enable", true);
        FdtManager.hostOverrideEnabled = true;
        assertTrue(fdt("checkDNSStatus", new JSONObject()).contains("\\\"status\\\":\\\"1\\\""));
        // Login needs both ip and mac address: code 3.
        String js = fdt("login", new JSONObject().put("ip", "127.0.0.1"));
        assertTrue(js, js.contains("\\\"status\\\":\\\"3\\\""));
        // With both, the token request goes to the debugger server; the stand-in has none: code 2.
        fdt("login", new JSONObject().put("ip", "127.0.0.1").put("mac_address", "m1"));
        String failed = null;
        for (int i = 0; i < 300 && (failed == null || !failed.contains("\\\"status\\\":\\\"2\\\"")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            failed = shadowOf(view).getLastEvaluatedJavascript();
        }
        assertTrue(failed, failed.contains("\\\"status\\\":\\\"2\\\"") && failed.contains("no FDT debugger server"));
        // The token cannot be decrypted here: authDevice answers code 3 to its own callback.
        view.sendCallback("cb", "reset");
        assertTrue(fdt("authDevice", new JSONObject().put("codef", "x").put("action", new org.json.JSONArray().put("DNS")))
                .contains("\\\"status\\\":\\\"3\\\""));
        assertTrue(fdt("keepScreenAlwaysLight", new JSONObject()).contains("\\\"message\\\":\\\"ok\\\""));
        assertTrue((((android.app.Activity) view.bridgeRegistry.bridges.get("fdt").getContext()).getWindow().getAttributes().flags & 128) != 0);
        assertTrue(fdt("disconnect", new JSONObject()).contains("\\\"message\\\":\\\"ok\\\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, FdtManager.hostOverrideEnabled);
        assertEquals("", FdtManager.debugHost);
    }
}

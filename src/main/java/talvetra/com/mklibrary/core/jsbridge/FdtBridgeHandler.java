/*
 * Routes JavaScript bridge calls in the "fdt" namespace to background work posted through
 * FepUtils. After claiming the namespace, runCommand refuses every action unless a config flag is
 * on. Otherwise it reads the callback name from the params and posts one of four kinds of work: an
 * FdtTask for login or authDevice, a BridgeTaskRunnable, the shared DisconnectTask, or a
 * DispatchRunnable. Disconnect and keepScreenAlwaysLight answer the callback at once, before their
 * posted work runs, while the FdtTask modes answer later through listeners.
 */
package talvetra.com.mklibrary.core.jsbridge;

import kvconfig.Config;
import app.executor3.FepUtils;
import talvetra.com.mklibrary.core.base.ui.MKWebView;
import app.task.DispatchRunnable;
import toast.Toaster;
import app.webconfig.BridgeRegistry;

import java.util.HashSet;

import org.json.JSONObject;

public final class FdtBridgeHandler extends JsBridgeHandler {
    @Override // talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler
    public final boolean runCommand(String str, String str2, JSONObject jSONObject) {
        // Returning false lets another handler try the command; every path below returns true, so
        // any fdt call is consumed here.
        if (!"fdt".equals(str)) {
            return false;
        }
        HashSet registeredBridges = BridgeRegistry.registeredBridges;
        // With the flag off, the call is consumed after a toast and no callback is sent.
        if (!Config.isConfigEnabled("key_mk_fdt_bridge_enable", false)) {
            Toaster.postShow("需要配置config才可以使用FDT哦", 0);
            return true;
        }
        final String optString = jSONObject.optString("callback");
        if (str2 != null) {
            // Cases match on the string's hash and then confirm with equals, so an action whose
            // hash collides still falls through to break.
            switch (str2.hashCode()) {
                case 1551567390:
                    if (str2.equals("authDevice")) {
                        FepUtils.post(new FdtTask(this, jSONObject, optString, 1));
                        return true;
                    }
                    break;
                case -1176871341:
                    if (str2.equals("checkDNSStatus")) {
                        FepUtils.post(new BridgeTaskRunnable(this, optString, 2));
                        return true;
                    }
                    break;
                case 530405532:
                    if (str2.equals("disconnect")) {
                        FepUtils.post(DisconnectTask.INSTANCE);
                        insertCallback(optString, null, "ok", String.valueOf(0));
                        return true;
                    }
                    break;
                case 103149417:
                    if (str2.equals("login")) {
                        FepUtils.post(new FdtTask(this, jSONObject, optString, 0));
                        return true;
                    }
                    break;
                case -1540735178:
                    if (str2.equals("keepScreenAlwaysLight")) {
                        FepUtils.post(new DispatchRunnable(this, 7));
                        insertCallback(optString, null, "ok", String.valueOf(0));
                        return true;
                    }
                    break;
            }
        }
        // Null or unknown actions also end here: the call is consumed and no callback is sent.
        return true;
    }

    public FdtBridgeHandler(MKWebView mKWebView) {
        super(mKWebView);
    }
}

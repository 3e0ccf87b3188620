package talvetra.com.mklibrary.core.base.ui;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler;

/** The bridges of one MKWebView, by the module name the page calls. */
public final class BridgeRegistry {
    public final LinkedHashMap<String, JsBridgeHandler> bridges = new LinkedHashMap<>();

    public void registerBridge(String module, JsBridgeHandler handler) {
        bridges.put(module, handler);
    }

    /** The module's own bridge first, then every other one in order; true once one consumed the call. */
    public boolean dispatch(String module, String method, JSONObject params) throws JSONException {
        JsBridgeHandler own = bridges.get(module);
        if (own != null && own.runCommand(module, method, params)) return true;
        for (JsBridgeHandler handler : bridges.values()) {
            if (handler != own && handler.runCommand(module, method, params)) return true;
        }
        return false;
    }
}

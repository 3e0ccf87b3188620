/*
 * Handles the boost module's changeState bridge call by copying the page's requested state into
 * the web view's UpdateState, then answering the page's callback with an ok envelope.
 */
package talvetra.com.mklibrary.core.jsbridge;

import com.galravan.mdlog.MDLog;

import crash.report.UpdateState;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

/**
 * 处理 boost 模块的 changeState 指令
 */
public final class BoostBridgeHandler extends JsBridgeHandler {
    public BoostBridgeHandler(MKWebView mkWebview) {
        super(mkWebview);
    }

    @Override
    public final boolean runCommand(String moduleName, String bridgeMethod, JSONObject jsonData) {
        // Commands for any other module are left unhandled by returning false.
        if (!"boost".equals(moduleName)) {
            return false;
        }
        String callback = jsonData.optString("callback");
        if ("changeState".equals(bridgeMethod)) {
            try {
                MKWebView webView = mkWebview;
                if (webView != null) {
                    UpdateState updateState = webView.updateState;
                    // The state changes only for a live, unpaused view in boosted mode; otherwise
                    // the call is still acknowledged below.
                    if (!webView.destroyed && !webView.paused && updateState.boosted) {
                        JSONObject jsonObject = jsonData.optJSONObject("data");
                        if (jsonObject != null) {
                            // A missing state key stores -1, e.g. data {} sets state to -1.
                            updateState.state = jsonObject.optInt("state", -1);
                            MDLog.d(TAG, "lehua:boost:bridge changeState=" + updateState.state);
                        }
                    }
                }
                insertCallback(callback, null, "ok", "0");
            } catch (Exception e) {
                MDLog.printErrStackTrace(TAG, e);
            }
            // changeState counts as handled even after a caught exception, so the caller treats it
            // as done.
            return true;
        }
        return false;
    }
}

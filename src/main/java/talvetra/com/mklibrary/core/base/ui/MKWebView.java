package talvetra.com.mklibrary.core.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import bridge.HostSafetyChecker;
import app.webview2.WebResources;
import crash.report.UpdateState;
import mk.offline.MkWebUtils;
import offline.OfflineUtilsKt;
import talvetra.com.mklibrary.core.base.listener.WebViewListener;

/**
 * The MK web view: a WebView whose page reaches the host's bridges through prompt(). The page sends
 * {"module": m, "method": f, "param": {..., "callback": "cbName"}} as the prompt message (see the
 * asset standard/mwc-jsf.js); a bridge answers with sendCallback, which calls window[cbName](data).
 * A call runs only while the page's host passes HostSafetyChecker.checkUrl.
 */
public class MKWebView extends WebView {
    private static final String TAG = "MKWebView";

    public final BridgeRegistry bridgeRegistry = new BridgeRegistry();
    public ArrayList<WebViewListener> webViewListeners = new ArrayList<>();
    public final UpdateState updateState = new UpdateState();
    public boolean destroyed;
    public boolean paused;
    public boolean jsDialogsBlocked;
    public boolean progressReported;
    /** Log console errors also through ErrorReporter, tagged with errorReportTag. */
    public boolean reportConsoleErrors;
    public String errorReportTag;
    /** Pages allowed to show the security-error title without an ERR_1.5 log. */
    public boolean securityErrorIgnored;
    /** This page's id for the FDT debugger and the key of its log session. */
    public String pageUuid = java.util.UUID.randomUUID().toString();
    public mk.offline.MessageData messageData;
    private apm.WebMonitorCallback webMonitorListener;
    private String originURL = "";

    @SuppressLint("SetJavaScriptEnabled")
    public MKWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                injectBridgeScript();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse offline = offlineResponse(request.getUrl().toString());
                return offline != null ? offline : super.shouldInterceptRequest(view, request);
            }
        });
        setWebChromeClient(new web.chrome.MKWebChromeClient(this, 1));
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(originURL)) originURL = url;
        super.loadUrl(url);
    }

    public String getLogSessionKey() {
        return pageUuid;
    }

    public String getCurrentLogKey() {
        return pageUuid;
    }

    public apm.WebMonitorCallback getWebMonitorListener() {
        return webMonitorListener;
    }

    public void setWebMonitorListener(apm.WebMonitorCallback listener) {
        webMonitorListener = listener;
    }

    /** The activity the view lives in (its context may be a wrapper), else the view's context. */
    public Context getRealContext() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        return context instanceof android.app.Activity ? context : getContext();
    }

    public String getOriginURL() {
        return originURL;
    }

    /** Gives the page mk.call, the page side of the bridge (the asset WebResources.mwcJsfPath names). */
    public void injectBridgeScript() {
        String path = WebResources.mwcJsfPath.substring("assets:///".length());
        try (java.io.InputStream in = getContext().getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            evaluateJavascript(out.toString("UTF-8"), null);
        } catch (java.io.IOException e) {
            Log.e(TAG, "no bridge script " + path, e);
        }
    }

    /**
     * The file of the newest downloaded offline package (by the url's _bid) that stands for this
     * url, as a WebResourceResponse; null when there is none and the network serves it.
     */
    public static WebResourceResponse offlineResponse(String url) {
        File dir = OfflineUtilsKt.findLatestDownload(null, url);
        File file = OfflineUtilsKt.resolveOfflineFile(dir, Uri.parse(url));
        if (file == null || file.isDirectory()) return null;
        return MkWebUtils.INSTANCE.createOfflineResponse(file, url);
    }

    /** Runs one prompt() message from the page through the registered bridges. */
    public static void handleJsPrompt(MKWebView view, String message) {
        if (view == null || view.destroyed || TextUtils.isEmpty(message)) return;
        try {
            JSONObject call = new JSONObject(message);
            String module = call.optString("module");
            String method = call.optString("method");
            JSONObject param = call.optJSONObject("param");
            if (param == null) param = new JSONObject();
            if (!view.bridgeRegistry.dispatch(module, method, param)) {
                Log.w(TAG, "no bridge for " + module + "." + method);
            }
        } catch (Exception e) {
            Log.e(TAG, "bad bridge call: " + message, e);
        }
    }

    /** Calls window[callbackId](data) on the page; a null or empty id is dropped. */
    public void sendCallback(String callbackId, String data) {
        if (TextUtils.isEmpty(callbackId) || destroyed) return;
        String script = "window[" + JSONObject.quote(callbackId) + "] && window["
                + JSONObject.quote(callbackId) + "](" + JSONObject.quote(data == null ? "" : data) + ")";
        post(() -> evaluateJavascript(script, null));
    }

    public void insertCallback(String callbackId, String data) {
        sendCallback(callbackId, data);
    }

    public void onPageResume() {
        paused = false;
        onResume();
        for (talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler h : bridgeRegistry.bridges.values()) h.onPageResume();
    }

    public void onPagePause() {
        paused = true;
        onPause();
        for (talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler h : bridgeRegistry.bridges.values()) h.onPagePause();
    }

    @Override
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        for (talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler h : bridgeRegistry.bridges.values()) h.onDestroy();
        super.destroy();
    }
}

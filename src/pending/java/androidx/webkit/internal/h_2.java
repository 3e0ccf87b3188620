/*
 * A Runnable that captures a render process client, a WebView and a render process at
 * construction. When run, it passes all three to one WebViewRenderProcessClientAdapter static
 * method, chosen by type.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

public final class h_2 implements Runnable {
    public final int type;
    public final WebViewRenderProcessClient client;
    public final WebView webView;
    /**
     * All fields are final, so run always uses the objects given to the constructor, not any later
     * state.
     */
    public final WebViewRenderProcessImpl renderProcess;

    public h_2(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcessImpl, int type) {
        this.type = type;
        this.client = webViewRenderProcessClient;
        this.webView = webView;
        this.renderProcess = webViewRenderProcessImpl;
    }

    public final void run() {
        switch (this.type) {
            // 0 selects b; any other value selects a, with the same three arguments in the same
            // order.
            case 0:
                WebViewRenderProcessImpl webViewRenderProcessImpl = this.renderProcess;
                WebViewRenderProcessClientAdapter.b(this.client, this.webView, webViewRenderProcessImpl);
                return;
            default:
                WebViewRenderProcessImpl webViewRenderProcessImpl2 = this.renderProcess;
                WebViewRenderProcessClientAdapter.a(this.client, this.webView, webViewRenderProcessImpl2);
                return;
        }
    }
}

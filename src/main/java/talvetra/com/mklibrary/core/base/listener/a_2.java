package talvetra.com.mklibrary.core.base.listener;

import android.graphics.Bitmap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/** A listener of an MKWebView's page events as well as its chrome events; every hook does nothing. */
public abstract class a_2 implements WebViewListener {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {}
    public void onPageFinished(WebView view, String url) {}
    public void onPageError(WebView view, int errorCode, String description, String failingUrl) {}
    public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {}
}

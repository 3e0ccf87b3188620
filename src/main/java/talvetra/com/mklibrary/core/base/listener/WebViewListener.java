package talvetra.com.mklibrary.core.base.listener;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

/** Observer of an MKWebView's chrome events; every hook defaults to doing nothing. */
public interface WebViewListener {
    default void onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {}
    default void onConsoleMessage(ConsoleMessage message) {}
    default void onJsAlert(WebView view, String url, String message, JsResult result) {}
    default void onJsConfirm(WebView view, String url, String message, JsResult result) {}
    default void onProgressChanged(WebView view, int progress) {}
    default void onReceivedIcon(WebView view, Bitmap icon) {}
    default void onReceivedTitle(WebView view, String title) {}
}

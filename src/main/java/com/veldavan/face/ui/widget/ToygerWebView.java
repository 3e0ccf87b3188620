package com.veldavan.face.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The guide page's web view. It reports to the loading screen's handler: 921 the load progress
 * (arg1), 920 a finished page (obj: its URL), 908 a failed load (obj: the error).
 */
public class ToygerWebView extends WebView {
    public Handler handler;

    public ToygerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                send(921, 0, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                send(921, 100, null);
                send(920, 0, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    send(908, 0, error == null ? null : error.getErrorCode() + " " + error.getDescription());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                send(921, newProgress, null);
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void send(int what, int arg1, Object obj) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }
}

/*
 * Runs a job chosen by kind. Kind 0 sends an HTTPS request over a given Network and passes the
 * response text to a ResponseHandler. Kind 2 binds a splash ad renderer's views, and any other
 * kind binds a native ad adapter's views. The untyped fields take their meaning from the kind, so
 * the casts in run must match how the fields were filled. After a kind-0 request, the TaskRunner
 * held in callback runs whether the request succeeded or failed.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Network;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.veldavan.face.log.RecordService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import activity.CommonUtils;
import ads.async.BinderFactory;
import ads.async.GdtNativeAd;
import ads.async.NativeAdAdapter;
import ads.async.SplashAdRenderer;
import ads.async.TaskRunner;
import app.codec.PrefsStore;
import app.face.LangDownloader;
import app.face.MultiLangManager;
import biz.CallbackSpec;
import stat.EventTracker;

/**
 * 请求网络数据、下载多语言包或绑定广告视图
 */
// Kind 1 (the language-pack download), kind 3 (the GDT self-render ad's bind) and their constructors are built from
// src/main/java; the other kinds wait here.
public final class BridgeTask implements Runnable {

    public final Object target;
    public final Object context;
    public final Object urlOrGroup;
    public final Object headerOrList;
    public final Object body;
    public final Object extra;
    public final Object callback;
    public final int kind;

    /**
     * For kind 0, the method goes into headerOrList and the headers into extra, not into the
     * fields their names suggest.
     */
    public BridgeTask(ResponseHandler bridge, Network network, String url, String method, HashMap headers, String body, TaskRunner taskRunner) {
        kind = 0;
        target = bridge;
        context = network;
        urlOrGroup = url;
        headerOrList = method;
        extra = headers;
        this.body = body;
        this.callback = taskRunner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ResponseHandler handler = (ResponseHandler) target;
                HashMap headers = (HashMap) extra;
                String method = (String) headerOrList;
                StringBuilder builder = new StringBuilder();
                HttpsURLConnection connection = null;
                OutputStream outputStream = null;
                BufferedReader reader = null;
                try {
                    // Opening through the Network sends the request over that network. An http URL
                    // would not yield an HttpsURLConnection, and the resulting cast failure is
                    // caught below.
                    connection = (HttpsURLConnection) ((Network) context).openConnection(new URL((String) urlOrGroup));
                    connection.setRequestMethod(method.toUpperCase());
                    // Each timeout is 5000 ms, so a stalled connect or read fails after 5 seconds.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Every header value is cast to String, and a null header map throws; both
                    // failures end in the catch block.
                    for (String key : (Set<String>) headers.keySet()) {
                        connection.setRequestProperty(key, (String) headers.get(key));
                    }
                    // A body is written, as UTF-8, only for POST; GET and other methods send no
                    // body.
                    if (TextUtils.equals("POST", method.toUpperCase())) {
                        outputStream = connection.getOutputStream();
                        outputStream.write(((String) body).getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                    }
                    InputStream inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Each line gets a "\n" appended, so a response of "a\r\nb" becomes "a\nb\n",
                    // with a trailing newline even if the server sent none.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        builder.append("\n");
                    }
                    ResponseHandler.handleResponse(handler, builder.toString());
                } catch (Throwable e) {
                    CommonUtils.logThrowable(e);
                    // On error the handler is never called; an event is logged only when
                    // callbackRef still yields a spec.
                    CallbackSpec callbackSpec = (CallbackSpec) handler.callbackRef.get();
                    if (callbackSpec != null) {
                        EventTracker.logEvent(callbackSpec, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
                    }
                } finally {
                    // Each resource is closed in its own try so that a failing close does not stop
                    // the others. The TaskRunner runs after this cleanup.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            CommonUtils.logThrowable(e);
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            CommonUtils.logThrowable(e);
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                ((TaskRunner) callback).run();
                return;
            }

            // The splash renderer uses the same argument layout as the other bind paths.
            case 2:
                ((SplashAdRenderer) target).bindViews(
                    (Activity) context,
                    (ViewGroup) urlOrGroup,
                    (List) headerOrList,
                    (List) body,
                    (List) extra,
                    BinderFactory.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(callback)));
                return;

            // Every kind other than 0 and 2 comes here, so the target must be a native ad adapter.
            default:
                ((NativeAdAdapter) target).bindView(
                    (Activity) context,
                    (ViewGroup) urlOrGroup,
                    (List) headerOrList,
                    (List) body,
                    (List) extra,
                    BinderFactory.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(callback)));
                return;
        }
    }

}

package app.model;

import android.text.TextUtils;
import android.util.Log;

import app.config5.ConfigFlags;
import deferred.DeferredAction;
import kvstore.GlobalKvStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live SDK's form POST: params go in the body (less the keys the request headers leave out),
 * headers and the request headers' defaults on the request, tried up to retryCount + 1 times (only an exception
 * retries). The
 * callback hears onSuccess(body) for HTTP 200, else onFailure(code, message, body).
 */
public abstract class HttpTask implements DeferredAction {
    /** Key-value setting of another scheme and host for the live media servers (e.g. one on this machine). */
    public static final String KEY_HOST = "live_media_host";

    public String url;
    public int retryCount;
    public HashMap params;
    public HashMap headers;
    public String TAG;
    public ConfigFlags requestHeaders;
    public ResultCallback callback;

    public static final class Response {
        public int code;
        public String message;
        public String body;
    }

    public Response execute() {
        Response response = new Response();
        response.code = -1;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                Map defaults = requestHeaders == null ? null : requestHeaders.getDefaultHeaders();
                if (defaults != null) {
                    for (Object key : defaults.keySet()) {
                        connection.setRequestProperty((String) key, (String) defaults.get(key));
                    }
                }
                for (Object key : headers.keySet()) {
                    if (headers.get(key) != null) {
                        connection.setRequestProperty((String) key, (String) headers.get(key));
                    }
                }
                List omitted = requestHeaders == null ? null : requestHeaders.getEmptyList();
                StringBuilder body = new StringBuilder();
                for (Object key : params.keySet()) {
                    if (omitted != null && omitted.contains(key)) {
                        continue;
                    }
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    Object value = params.get(key);
                    body.append(URLEncoder.encode((String) key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
                }
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                response.code = connection.getResponseCode();
                response.message = connection.getResponseMessage();
                InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                }
                response.body = bytes.toString("UTF-8");
                connection.disconnect();
                return response;
            } catch (Exception e) {
                Log.w(TAG, "request failed: " + url, e);
                response.code = -1;
                response.message = e.toString();
            }
        }
        return response;
    }

    /** The url, its scheme and host replaced by the KEY_HOST setting when that is set. */
    private String target() {
        String host = null;
        try {
            host = GlobalKvStore.mmkv.decodeString(KEY_HOST);
        } catch (RuntimeException notOpened) {
            // The store is opened by the application; before that the built-in host is used.
        }
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        URL parsed;
        try {
            parsed = new URL(url);
        } catch (Exception e) {
            return url;
        }
        return host + url.substring(url.indexOf(parsed.getHost()) + parsed.getHost().length());
    }

    @Override
    public void perform() {
        Response response = execute();
        if (callback == null) {
            return;
        }
        if (response.code == 200) {
            callback.onSuccess(response.body);
        } else {
            callback.onFailure(response.code, response.message, response.body);
        }
    }
}

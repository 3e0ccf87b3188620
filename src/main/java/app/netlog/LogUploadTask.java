/*
 * Posts one log record to the logs endpoint as a form and prints the response text. The
 * constructor captures the fields. run() puts seven values into a map, fixing client to android
 * and mapping success to status 1 or 0, then adds each non-null value to an OkHttp FormBody. It
 * executes the call synchronously through the holder's shared client, blocking the calling thread.
 * Network and I/O failures are printed and swallowed, so a failed upload is not signalled to the
 * caller.
 */
package app.netlog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import log.DebugLog;

public final class LogUploadTask implements Runnable {
    public final String appId;
    public final String source;
    public final String logText;
    public final boolean success;
    public final int stage;
    public final long interval;
    public final HttpClientHolder holder;
    /** The setting that names the logs endpoint; runs and tests point it at this machine. */
    public static String logsUrl = "https://api.example//login/index/logs";

    public LogUploadTask(HttpClientHolder holder,
                         String appId,
                         String source,
                         String logText,
                         boolean success,
                         int stage,
                         long interval) {
        this.holder = holder;
        this.appId = appId;
        this.source = source;
        this.logText = logText;
        this.success = success;
        this.stage = stage;
        this.interval = interval;
    }

    @Override
    public final void run() {
        // The capacity of 4 is only a sizing hint; the map grows to hold all seven entries.
        HashMap params = new HashMap(4);
        params.put("appid", appId);
        params.put("source", source);
        params.put("client", "android");
        params.put("log", logText);
        params.put("status", String.valueOf(success ? 1 : 0));
        params.put("stage", String.valueOf(stage));
        params.put("interval", String.valueOf(interval));

        FormEncoder client = holder.client;
        FormBody.Builder formBody = new FormBody.Builder();
        Request.Builder builder = new Request.Builder();
        builder.url(logsUrl);
        // The map was just filled, so this branch is taken every time; without it the builder
        // would keep OkHttp's default GET and send no form.
        if (!params.isEmpty()) {
            Set keys = params.keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) params.get(key);
                // A null appId, source or logText is left out of the form rather than sent as an
                // empty field.
                if (value != null) {
                    formBody.add(key, value);
                }
            }
            try {
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                // The body that is sent is the URL-encoded form built from the non-null values.
                StringBuffer buffer = FormEncoder.toQueryString(params);
                String payload = buffer.toString();
                byte[] bytes = payload.getBytes("UTF-8");
                RequestBody body = formBody.build();
                builder.post(body);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Request req = builder.build();
        try {
            // execute() waits for the server's answer; string() reads the whole body, and a
            // missing body leaves result null for the log line.
            Response resp = client.okHttpClient.newCall(req).execute();
            String result = null;
            if (resp.body() != null) {
                result = resp.body().string();
            }
            DebugLog.print("requestResult:", result);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}

/*
 * Sends an error event to a remote endpoint as an HTTP POST. upload may first log a trimmed copy
 * of the event payload. It then gets the URL from UploadUrls.buildUrl, serializes the event with
 * TraceJsonSerializer, and wraps and encrypts that text through encryptJson. It posts a JSON body
 * holding the app key, a fixed field and the encrypted text. All instances share one OkHttpClient,
 * created lazily in getHttpClient, and every failure inside upload is logged and swallowed, so
 * callers get neither an exception nor a result.
 */
package app.report2;

import android.util.Log;

import com.talvetra.hdata.android.Coded;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.crash.report.ErrorEvent;
import app.util2.TaskUtils;

public final class ReportClient {

    /**
     * Log tag used by every warning in this class.
     */
    public static final String TAG = TaskUtils.nativeDecode(new byte[]{});

    /**
     * Source used by upload when the caller passes a null or empty one.
     */
    public static final String defaultSource = TaskUtils.nativeDecode(new byte[]{});

    /**
     * Volatile so that the double-checked lazy creation in getHttpClient publishes a fully built
     * client to other threads.
     */
    public static volatile OkHttpClient client;

    /**
     * Sent as a plain field of the outer request body, outside the encrypted part.
     */
    public final String appKey;

    public ReportClient(String appKey) {
        this.appKey = appKey;
    }

    // Wraps the event JSON and its source, then encrypts the envelope through the native coder.
    public static String encryptJson(String json, String source) {
        try {
            final JSONObject root = new JSONObject();
            root.put(TaskUtils.nativeDecode(new byte[]{}), json);
            root.put(TaskUtils.nativeDecode(new byte[]{}), source);

            // The envelope is encoded as UTF-8 before being handed to the native coder with
            // command code 108.
            final byte[] in = root.toString().getBytes(StandardCharsets.UTF_8);
            final byte[] enc = Coded.doCommand(in, 108);
            // A null or empty coder result counts as failure, so upload stops before sending
            // anything.
            if (enc == null || enc.length == 0) {
                Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}));
                return null;
            }
            // The coder output is read back as UTF-8 text and placed into the request body
            // unchanged.
            return new String(enc, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}), t);
            return null;
        }
    }

    /**
     * Creates the client at most once. The outer null check skips locking after creation, and the
     * inner one stops a thread that waited on the lock from building a second client. Each timeout
     * is 10 seconds, redirects are not followed and no proxy is used, so a redirecting endpoint
     * surfaces in upload as a non-2xx code.
     */
    public static OkHttpClient getHttpClient() {
        if (client == null) {
            synchronized (ReportClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .followRedirects(false)
                            .followSslRedirects(false)
                            .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)))
                            .proxy(Proxy.NO_PROXY)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Writes one warning line with the event's source id, error message, a format field (defaulted
     * when absent) and the payload content. Any error, such as a null payload reaching optString,
     * is ignored.
     */
    public static void logEvent(ErrorEvent co) {
        final JSONObject p = co.payload;
        try {
            final String format = p.optString(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}));
            final String content = p.optString(TaskUtils.nativeDecode(new byte[]{}), "");
            // Long content is cut to its first 500 characters plus a marker.
            final String outContent = content.length() > 500 ? content.substring(0, 500) + TaskUtils.nativeDecode(new byte[]{}) : content;

            Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}) + co.sourceId + TaskUtils.nativeDecode(new byte[]{}) + co.errorMessage + TaskUtils.nativeDecode(new byte[]{}) + format + TaskUtils.nativeDecode(new byte[]{}) + outContent );
        } catch (Throwable ignored) {}
    }

    public final void upload(ErrorEvent co, String source) {
        try {
            // equals is called on the decoded constant, so a null processName simply fails the
            // match instead of throwing. The payload is logged only for that process and only when
            // a payload exists.
            if (TaskUtils.nativeDecode(new byte[]{}).equals(co.processName) && co.payload != null) logEvent(co);

            // Without a URL nothing is sent and the event is dropped.
            final String url = UploadUrls.buildUrl();
            if (url == null) {
                Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}));
                return;
            }

            // The fallback source is used both inside the encrypted envelope and in the last
            // request header.
            if (source == null || source.isEmpty()) {
                source = defaultSource;
            }

            final String json = TraceJsonSerializer.serializeEvent(co);
            final String enc = encryptJson(json, source);
            if (enc == null) {
                Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}));
                return;
            }

            final JSONObject body = new JSONObject();
            body.put(TaskUtils.nativeDecode(new byte[]{}), appKey);
            body.put(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}));
            body.put(TaskUtils.nativeDecode(new byte[]{}), enc);

            // The body is sent as readable JSON text; only the enc field inside it is encrypted.
            final RequestBody rb = RequestBody.create(MediaType.get(TaskUtils.nativeDecode(new byte[]{})), body.toString());
            final Request req = new Request.Builder()
                    .url(url)
                    .header(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}))
                    .header(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}))
                    .header(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}) + source)
                    .post(rb)
                    .build();
            // try-with-resources closes the response, so its connection is released whether or not
            // the code is accepted. Codes 200 through 299 count as success: for example, 204
            // returns quietly, while 302, which is not followed, is logged with its code.
            try (Response resp = getHttpClient().newCall(req).execute()) {
                final int HTTP_OK_CODE = 200;
                final int HTTP_MAX_CODE = 300;
                final int code = resp.code();
                if (HTTP_OK_CODE <= code && code < HTTP_MAX_CODE) return;
                Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}) + code);
            }
        } catch (Throwable t) {
            Log.w(TAG, TaskUtils.nativeDecode(new byte[]{}), t);
        }
    }
}

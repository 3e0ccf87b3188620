/*
 * Groups static helpers for a web view script and an upload. enhanceJs holds a script that
 * injectEnhanceJs pushes into a live web view; while it is empty, a built-in console.error wrapper
 * is injected instead. For uploads, uploadToOss normalises the endpoint, gets a presigned
 * query-string URL from buildOssSignedUrl, PUTs the bytes over HttpURLConnection and records the
 * outcome as an event. buildOssSignedUrl signs with HMAC-SHA1 and takes its expiry from the shared
 * VerifySession, deriving it from the client config's server time and caching it in the session.
 * urlEncode escapes each query key and value, and the file helpers write text and close streams
 * quietly.
 */
package app.raltalix;

import android.text.TextUtils;
import android.util.Log;
import app.dispatch2.MaintenanceTask;
import app.executor3.Dispatcher;
import app.webconfig.BridgeRegistry;
import com.galravan.mdlog.MDLog;
import talvetra.com.mklibrary.core.base.ui.MKWebView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.log.RecordService;
import com.google.android.gms.internal.measurement.i4;
import app.codec.MediaEncoder;
import app.config4.VerifySession;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The HTTP-DNS switches, the enhance JS injection and the OSS upload (a presigned PUT) of the app's helper class; the rest of EnhanceUtils (MK web, face SDK and
 * offline-package helpers) waits in src/pending/java under the same name.
 */
public abstract class EnhanceUtils {
    /**
     * Only gates logDnsError; while it is false, exceptions passed there are dropped without a
     * trace.
     */
    public static boolean debug;

    /**
     * Logs under the CosmosSdkDns tag with an empty message, so only the exception and its stack
     * trace appear.
     */
    public static void logDnsError(Exception e) {
        if (debug) {
            Log.e("CosmosSdkDns", "", e);
        }
    }

    /**
     * Holds bare script text, since injectEnhanceJs adds the javascript: prefix itself; an empty
     * value makes injection fall back to the built-in wrapper.
     */
    public static String enhanceJs = "";

    /**
     * The web-config switch gates it: a live page gets the cached enhance script, else the default console.error
     * wrapper (and MaintenanceTask 11, the script load, is queued; it waits in src/pending/java, so it does nothing yet).
     */
    public static void injectEnhanceJs(MKWebView webView, String url) {
        // Returns without touching the view when it is null, flagged destroyed or the
        // BridgeRegistry switch is off, so no script reaches a dead page.
        if (webView == null || webView.destroyed || !BridgeRegistry.isEnabled()) {
            return;
        }
        String script;
        if (!TextUtils.isEmpty(enhanceJs)) {
            // The javascript: scheme makes loadUrl run the text in the current page instead of
            // navigating away.
            script = "javascript:" + enhanceJs;
            MDLog.d("LogTracker", "use cache");
        } else {
            MDLog.d("LogTracker", "use default");
            // Posted on every injection that finds the cache empty, so repeated injections before
            // a script is cached each queue another task.
            Dispatcher.post(1, new MaintenanceTask(11));
            // The wrapper ignores calls whose first argument is absent, empty or not a string,
            // prefixes [CL] unless the text already contains it, and forwards to the original
            // console.error; its catch message already carries [CL], so re-entering the wrapper
            // does not prefix it twice.
            script = "javascript:console.error=(function(func){return function(){var args=[].slice.call(arguments);if(!args||!args[0]||typeof(args[0])!=\"string\"){return}try{if(args[0].indexOf(\"[CL]\")===-1){args[0]=\"[CL]\"+args[0]}func.apply(console,args)}catch(err){console.error(\"[CL]console.error\u6ce8\u5165\u6709\u95ee\u9898\uff0c\u53ef\u5ffd\u7565\")}}})(console.error);";
        }
        MDLog.d("LogTracker", "inject enhance js in ".concat(url));
        webView.loadUrl(script);
    }

    public static void closeSilently(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Truncates and rewrites the file as UTF-8, creating parent directories and the file first
     * when needed; an IOException returns false, while any other throwable still closes the stream
     * and is rethrown.
     */
    public static boolean writeFileOverwrite(File file, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // append=false truncates the old content, so the file ends up holding exactly the
                // given text.
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(content.getBytes(Charset.forName("UTF-8")));
                closeSilently(fileOutputStream);
                return true;
            } catch (IOException e) {
                closeSilently(fileOutputStream);
                return false;
            }
        } catch (Throwable th) {
            closeSilently(fileOutputStream);
            throw th;
        }
    }

    /**
     * Builds a presigned PUT URL: the signed string is the verb, empty Content-MD5 and
     * Content-Type lines, the expiry in epoch seconds and /bucket/object with the security-token
     * subresource, and the query carries expiry, key id, Base64 signature and token.
     */
    public static String buildOssSignedUrl(String accessKeyId, String accessKeySecret, String securityToken, String endpoint, String bucketName, String objectName, Date date) throws UnsupportedEncodingException, URISyntaxException, InvalidKeyException, NoSuchAlgorithmException {
        VerifySession verifySession = VerifySession.getInstance();
        // A startTime of -1 means the expiry has not been derived yet; any other value skips the
        // derivation below.
        long expires = verifySession.startTime;
        if (expires == -1) {
            AndroidClientConfig androidClientConfig = verifySession.getAndroidClientConfig();
            if (androidClientConfig != null) {
                SceneEnv sceneEnv = androidClientConfig.getSceneEnv();
                if (sceneEnv != null) {
                    try {
                        long parseLong = Long.parseLong(sceneEnv.sysTime);
                        if (parseLong != 0) {
                            // Converts the server's millisecond time to seconds and adds 900 s (15
                            // minutes), e.g. sysTime 120000 gives 120 + 900 = 1020, cached in the
                            // session for later calls.
                            verifySession.startTime = (parseLong / 1000) + 900;
                        } else {
                            RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                        }
                    } catch (Throwable th) {
                        // A parse failure, including a null sysTime, is recorded with its stack
                        // trace and leaves startTime at -1, so the next call tries the derivation
                        // again.
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(th));
                    }
                }
            }
            // Re-read because the branch above may not have set it; it stays -1 when the config,
            // scene env or time was unavailable.
            expires = verifySession.startTime;
        }
        // A non-positive expiry falls back to the caller's date in epoch seconds, e.g. 1500 ms
        // gives 1.
        String valueOf = expires > 0 ? String.valueOf(expires) : String.valueOf(date.getTime() / 1000);
        // The same valueOf string goes into the Expires parameter below, so the signed expiry and
        // the sent one agree.
        String stringToSign = "PUT\n\n\n" + valueOf + "\n/" + bucketName + "/" + objectName + "?security-token=" + securityToken;
        // Insertion order fixes the query as Expires, OSSAccessKeyId, Signature, security-token.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        SecretKeySpec secretKeySpec = new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKeySpec);
        String encodeBase64 = MediaEncoder.encodeBase64(mac.doFinal(stringToSign.getBytes("UTF-8")));
        linkedHashMap.put("Expires", valueOf);
        linkedHashMap.put("OSSAccessKeyId", accessKeyId);
        linkedHashMap.put("Signature", encodeBase64);
        linkedHashMap.put("security-token", securityToken);
        StringBuilder sb = new StringBuilder();
        String query;
        if (linkedHashMap.isEmpty()) {
            query = null;
        } else {
            boolean first = true;
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!first) {
                    sb.append("&");
                }
                // Keys and values are escaped separately; a Base64 signature such as ab+/= becomes
                // ab%2B%2F%3D, so it stays one parameter.
                sb.append(urlEncode(key));
                // A null value emits the key alone, with no equals sign.
                if (value != null) {
                    sb.append("=");
                    sb.append(urlEncode(value));
                }
                first = false;
            }
            query = sb.toString();
        }
        // Only scheme, host, port and path of the endpoint are kept, so any query or fragment on
        // it is dropped.
        URI uri = new URI(endpoint);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(uri.getScheme() + "://");
        // Puts the bucket in front of the host, e.g. bucket b on host h gives b.h.
        urlBuilder.append(new StringBuffer().append(bucketName).append(".").append(uri.getHost()).toString());
        // getPort returns -1 when the endpoint names no port, and then none is written.
        urlBuilder.append(uri.getPort() != -1 ? ":" + uri.getPort() : "");
        urlBuilder.append(uri.getPath());
        String baseUrl = new URI(urlBuilder.toString()).toString();
        // A bare endpoint has an empty path, so a slash is added before the object name.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl.concat("/");
        }
        // objectName is appended unescaped, while the query holds the escaped parameters.
        return baseUrl + objectName + "?" + query;
    }
    /**
     * Sends data in one PUT to the presigned URL and returns an i4 with V set to whether the
     * response code was 200, W to the response body or error trace and X to the URL.
     */
    public static i4 uploadToOss(String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String fileName, byte[] data) {
        String endPoint = endpoint.trim();
        if (!endPoint.toLowerCase().startsWith("http")) {
            endPoint = "https://".concat(endPoint);
        }
        long currentTimeMillis = System.currentTimeMillis();
        i4 result = new i4();
        result.V = false;
        result.W = "";
        // A null payload returns at once with V false and no event recorded.
        if (data == null) {
            result.V = false;
            result.W = "OSSFile Empty";
            return result;
        }
        Calendar instance = Calendar.getInstance();
        // Calendar field 12 is MINUTE, so this fallback expiry is 15 minutes from now;
        // buildOssSignedUrl uses it only when the session holds no positive expiry.
        instance.add(12, 15);
        Date time = instance.getTime();
        StringBuilder sb = new StringBuilder();
        int responseCode = -1;
        String presignedUrl = "";
        String headerFieldsText = "";
        try {
            presignedUrl = buildOssSignedUrl(accessKeyId, accessKeySecret, securityToken, endPoint, bucketName, fileName, time);
            // Set before connecting, so the URL is reported even when the request then fails.
            result.X = presignedUrl;
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(presignedUrl).openConnection();
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("PUT");
            httpURLConnection.setDoOutput(true);
            // An empty Content-Type header matches the empty Content-Type line in the signed
            // string.
            httpURLConnection.setRequestProperty("Content-Type", "");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            responseCode = httpURLConnection.getResponseCode();
            // A 200 response is read from the input stream and anything else from the error
            // stream, so the server's error body ends up in the message.
            InputStream inputStream = responseCode == 200 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            if (headerFields != null) {
                headerFieldsText = headerFields.toString();
            }
            bufferedReader.close();
            inputStream.close();
            httpURLConnection.disconnect();
        } catch (Exception e) {
            sb.append(RecordService.getStackTraceString(e));
        }
        String message = sb.toString();
        // Success rests on the response code alone, so a read failure after a 200 still sets V
        // true, with the trace in W.
        result.V = responseCode == 200;
        result.W = message;
        long uploadCost = System.currentTimeMillis() - currentTimeMillis;
        RecordService recordService = RecordService.getInstance();
        String eventName = responseCode == 200 ? "ossHttpUploadSuccess" : "ossHttpUploadFileError";
        // Eight name and value pairs, laid out in alternating slots.
        String[] params = new String[16];
        params[0] = "presignedUrl";
        params[1] = presignedUrl;
        params[2] = "endPoint";
        params[3] = endPoint;
        params[4] = "bucketName";
        params[5] = bucketName;
        params[6] = "fileName";
        params[7] = fileName;
        params[8] = "code";
        params[9] = String.valueOf(responseCode);
        params[10] = "message";
        params[11] = message;
        params[12] = "headerFields";
        params[13] = headerFieldsText;
        params[14] = "uploadCost";
        params[15] = String.valueOf(uploadCost);
        recordService.recordEvent(2, eventName, params);
        return result;
    }
    /**
     * Returns an empty string for null; otherwise form-encodes as UTF-8 and turns each + (an
     * encoded space) into %20, e.g. a b becomes a%20b.
     */
    public static String urlEncode(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        return URLEncoder.encode(value, "utf-8").replace("+", "%20").replace("*", "").replace("~", "").replace("/", "");
    }
}

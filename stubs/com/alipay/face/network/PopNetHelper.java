// Stand-in for the face-verification SDK's gateway client (com.alipay.face.network.PopNetHelper), which signs
// each operation for its cloud. Here the operation is posted as a form to the NetworkEnv's safHost (set by the
// app; a test points it at this machine), with an HMAC-SHA1 signature of the sorted fields keyed by appSecret.
// No safHost: the call fails with -1. The answer's body goes to the handler as it came.
package com.alipay.face.network;

import android.util.Base64;

import calvatra.VerifyCallback;

import com.veldavan.face.network.model.NetworkEnv;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PopNetHelper {
    public static String a;
    public static String b;
    public static String c;

    /** True: the plain operation is used (the stand-in knows no security variant). */
    public static boolean d(String zimId) {
        return true;
    }

    public static void e(final NetworkEnv env, final String action, final String version, final Map<String, Object> req, final VerifyCallback callback) {
        final String zimId = req == null || req.get("CertifyId") == null ? null : String.valueOf(req.get("CertifyId"));
        new Thread(() -> {
            if (env == null || c == null || c.isEmpty()) {
                callback.onError(-1, "no server", null, zimId);
                return;
            }
            HttpURLConnection connection = null;
            try {
                TreeMap<String, String> fields = new TreeMap<>();
                fields.put("Action", action);
                fields.put("Version", version);
                fields.put("AppKey", a == null ? "" : a);
                if (req != null) {
                    for (Map.Entry<String, Object> entry : req.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec((b == null ? "" : b).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String signature = Base64.encodeToString(mac.doFinal(form.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
                byte[] body = (form + "&Signature=" + URLEncoder.encode(signature, "UTF-8")).getBytes(StandardCharsets.UTF_8);
                connection = (HttpURLConnection) new URL(c).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                }
                String text = bytes.toString("UTF-8");
                if (code == 200) {
                    callback.onSuccess(code, text, null, zimId);
                } else {
                    callback.onError(code, text, null, zimId);
                }
            } catch (Exception ex) {
                callback.onError(-1, String.valueOf(ex.getMessage()), null, zimId);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "pop-net").start();
    }
}

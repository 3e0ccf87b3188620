/*
 * Builds and sends log payloads for the crash monitor. buildPayload wraps one event in a JSON
 * object with a device and app header that is built on first use and cached for the object's
 * lifetime; postData POSTs prepared bytes to a URL and maps the outcome to an HttpResult. The
 * config and customParams fields must be set before the first buildPayload call, since the header
 * reads them only once.
 */
package com.ralnevan.lite;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import http.HttpResult;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kv.BriroTraStore;

import activity.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogReporter {

    public MonitorCrash.Config config;

    public HashMap customParams;

    public volatile JSONObject header;

    /**
     * Result codes: 200 when the server answers 200, 206 for any other response code, and 207 with
     * the exception when anything throws, including connection failure. The connection is
     * disconnected on every path.
     */
    public static HttpResult postData(String urlString, byte[] bytes, String aid, String token) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(urlString).openConnection();
            SystemUtils.enableTls(con);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // These headers declare a gzipped JSON body while the bytes below are written
            // unchanged, so the caller must pass data already in that form.
            con.setRequestProperty("Content-Encoding", "gzip");
            con.setRequestProperty("Accept-Encoding", "gzip");

            // The aid and token headers are sent together and only when a token is present; an
            // empty or null token omits both.
            if (!TextUtils.isEmpty(token)) {
                con.setRequestProperty("aid", aid);
                con.setRequestProperty("x-auth-token", token);
            }

            con.setRequestMethod("POST");
            // A null or empty array sends a POST without a body.
            if (bytes != null && bytes.length > 0) {
                DataOutputStream out = null;
                try {
                    out = new DataOutputStream(con.getOutputStream());
                    out.write(bytes);
                    out.flush();
                } finally {
                    BriroTraStore.closeQuietly(out);
                }
            }

            int responseCode = con.getResponseCode();
            return responseCode != 200 ? new HttpResult(206, 0) : new HttpResult(responseCode, 0);
        } catch (Throwable e) {
            com.bumptech.glide.d.c(e);
            return new HttpResult(207, e);
        } finally {
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception ignored) {
                }
            }

        }
    }

    public final JSONObject buildPayload(HashMap eventData) throws JSONException {

        JSONObject complete = androidx.media3.common.util.a_2.w("magic_tag", "ss_app_log");
        synchronized (this) {
        // The null check and build run under the lock on this, so concurrent callers build the
        // header once, and the volatile field publishes it. If an exception stops the build
        // partway, the partly filled header is kept and never rebuilt, because the field is no
        // longer null.
        if (this.header == null) {
            Context context = ChatType.context;

            try {
                this.header = new JSONObject();

                if (customParams != null) {
                    JSONObject custom = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) this.customParams.entrySet()) {
                        custom.put((String) entry.getKey(), entry.getValue());
                    }

                    this.header.put("custom", custom);
                }

                this.header.put("os", "Android");
                this.header.put("platform", "Android");
                String osVersion = Build.VERSION.RELEASE;
                String value = osVersion;
                // Versions without a dot gain ".0", so "10" becomes "10.0" while "4.4.2" stays as
                // is.
                if (!osVersion.contains(".")) {
                    value = osVersion + ".0";
                }

                this.header.put("os_version", value);
                this.header.put("os_api", Build.VERSION.SDK_INT);
                this.header.put("sdk_version", this.config.versionCode);
                this.header.put("sdk_version_code", this.config.versionCode);
                this.header.put("sdk_version_name", this.config.versionName);
                this.header.put("aid", this.config.aid);
                value = Build.MODEL;
                osVersion = Build.BRAND;
                // The brand is prefixed unless the model already contains it, case-sensitively:
                // brand "samsung" with model "SM-G960F" gives "samsung SM-G960F", model "Xiaomi
                // 12" with brand "Xiaomi" stays unchanged, and a null model falls back to the
                // brand.
                if (value == null) {
                    value = osVersion;
                } else if (osVersion != null && !value.contains(osVersion)) {
                    value = osVersion + " " + value;
                }

                this.header.put("device_model", value);
                this.header.put("device_brand", osVersion);
                this.header.put("device_manufacturer", Build.MANUFACTURER);
                this.header.put("channel", this.config.channel);
                this.header.put("app_version", this.config.versionName);
                this.header.put("version_code", this.config.versionCode);
                this.header.put("update_version_code", this.config.versionCode);
                this.header.put("manifest_version_code", this.config.versionCode);
                this.header.put("bd_did", this.config.getDeviceId());
                String packageName = context.getPackageName();
                this.header.put("package", packageName);
                PackageInfo pError = context.getPackageManager().getPackageInfo(packageName, 0);
                ApplicationInfo pInfo = pError.applicationInfo;
                if (pInfo != null) {
                    int labelRes = pInfo.labelRes;
                    // A positive labelRes is resolved as a string resource; otherwise the package
                    // manager's label for the application is used.
                    if (labelRes > 0) {
                        this.header.put("display_name", context.getString(labelRes));
                    } else {
                        this.header.put("display_name", context.getPackageManager().getApplicationLabel(pError.applicationInfo));
                    }
                }
            } catch (Exception e) {
            }
        }
        }

        // local_time is whole seconds, while the event below reads the clock again in
        // milliseconds, so the two can differ slightly.
        long currentTimeSecond = System.currentTimeMillis() / 1000L;
        complete.put("header", this.header);
        complete.put("local_time", currentTimeSecond);

        JSONArray arr = new JSONArray();
        JSONObject event = new JSONObject();
        long eventTime = System.currentTimeMillis();
        event.put("local_time_ms", eventTime);
        event.put("tea_event_index", 10001);
        // Each payload gets a fresh random session id.
        event.put("session_id", UUID.randomUUID().toString());
        // The datetime uses the device's default time zone; Locale.US only fixes the digits and
        // format symbols.
        event.put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(eventTime)));

        if (eventData != null) {
            JSONObject pv = new JSONObject();

            // Keys must be Strings; any other key type throws ClassCastException out of this
            // method.
            for (Object o : eventData.entrySet()) {
                pv.put((String) ((Map.Entry) o).getKey(), ((Map.Entry) o).getValue());
            }

            event.put("pv_filters", pv);
        }

        arr.put(event);
        complete.put("launch", arr);

        return complete;
    }
}

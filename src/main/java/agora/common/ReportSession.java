package agora.common;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The live SDK's log session: debug lines go to logcat under the tag "MMLive", reports carry a
 * code and a level. {@link Log2} holds the shared one. Once the media config has given it an app's
 * credentials (MediaConfigManager.updateConfig), each report is also queued for the QoS upload.
 */
public class ReportSession {
    public final Object target;
    public final int kind;
    public String appId;
    public String secret;
    public String userAgent;
    public final ReportData info = new ReportData();
    public final ReplyCallback uploads = new ReplyCallback();

    public ReportSession(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void setCredentials(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    public void setAppInfo(String appId, String secret, String userId, String agentVersion, String sdkVersion) {
        setCredentials(appId, secret);
        info.userId = userId;
    }

    public void d(String... parts) {
        Log.d("MMLive", TextUtils.join(" ", parts));
    }

    public void debug(String... parts) {
        d(parts);
    }

    public void log(int level, String... parts) {
        Log.println(level <= 2 ? Log.DEBUG : Log.WARN, "MMLive", TextUtils.join(" ", parts));
    }

    public void record(String... parts) {
        Log.i("MMLive", TextUtils.join(" ", parts));
    }

    public void report(int code, int level, String... parts) {
        Log.w("MMLive", "report " + code + "/" + level + ": " + TextUtils.join(" ", parts));
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            return;
        }
        ConcurrentHashMap<String, String> data = new ConcurrentHashMap<>();
        data.put("appid", appId);
        data.put("secret", secret);
        data.put("userid", info.userId == null ? "" : info.userId);
        data.put("type", String.valueOf(code));
        data.put("level", String.valueOf(level));
        data.put("msg", TextUtils.join(" ", parts));
        data.put("msgID", String.valueOf(SystemInfo.nextRandomId()));
        data.put("random", String.valueOf(SystemInfo.nextRandomId()));
        data.put("time", String.valueOf(SyncTimeHolder.state.currentTimeMillis() / 1000));
        data.put("User-Agent", userAgent == null ? "" : userAgent);
        uploads.add(data);
    }
}

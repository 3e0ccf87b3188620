/*
 * Builds one device context from the identifiers passed to the constructor. Null or empty
 * arguments are first normalized to a shared constant. The normalized values then seed a trace
 * session, an error session and a progress store. The store gets a map only while the TraceClient
 * singleton exists and is enabled. The remaining public fields, such as appVersion, imei, oaid and
 * raltalix, start unset and are filled by other code, for example RaltalixCallback.
 */
package app.device;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import app.crash.report.ErrorSession;

import app.util2.StringDecoder;

import app.progress.ProgressListener;

import app.trace.TraceSession;

import app.report2.TraceClient;

public final class DeviceInfo {

    // ── Identifiers ───────────────────────────────────────────────────────────

    public String  appKey       = null;
    public String  deviceId     = null;
    public String  channel      = null;
    public String  model        = null;
    public String  brand        = null;
    public String  osVersion    = null;
    public String  appVersion   = null;

    public final TraceSession sessionRecord;

    public final ProgressListener localStore;

    public final ErrorSession messageSender;

    public static final String EMPTY = StringDecoder.decode(new byte[]{});

    /**
     * Written later by RaltalixCallback, which stores an empty string when the lookup fails.
     */
    public String raltalix;

    public String imei;
    public String oaid;

    // ── Constructor ───────────────────────────────────────────────────────────

    public DeviceInfo(String appKey, String deviceId, String channel,
                      String Model, String brand, String osVersion,
                      String sessionId, long expiration) {
        // 空字符串统一替换为默认值
        this.appKey    = orEmpty(appKey);
        this.deviceId  = orEmpty(deviceId);
        this.channel   = orEmpty(channel);
        this.model     = orEmpty(Model);
        this.brand     = orEmpty(brand);
        this.osVersion = orEmpty(osVersion);
        // The session ID is normalized in a local variable because this object never stores it; it
        // is only handed to TraceSession.
        sessionId = orEmpty(sessionId);
        sessionRecord = new TraceSession(sessionId, this.channel, this.appKey, this.deviceId, this.osVersion, expiration);
        messageSender = new ErrorSession(this.channel, 0);

        // 仅在 TraceClient 启用时创建映射
        TraceClient ref = TraceClient.instance;
        boolean enabled = ref != null && ref.enabled;
        ProgressListener store = new ProgressListener();
        store.enabled = enabled;
        store.entries = enabled ? new LinkedHashMap<>() : null;
        localStore = store;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public static String orEmpty(String s) {
        return TextUtils.isEmpty(s) ? EMPTY : s;
    }
}

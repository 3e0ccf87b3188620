/*
 * Header shared by log records. The first two constructors stamp the current time and mark the
 * source as native or js. The third copies its values from a measurement config and keeps the
 * application context in platform. buildHeader turns timestamp, platform and level into the prefix
 * that LogEntry.buildLine extends.
 */
package logging;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzdd;

import mmfile.MMFileException;
import p9.s_2;

public class LogHeader {
    public Object logLevel;
    public String sessionKey;
    public Object platform;
    public long timestamp;
    public Object config;
    public Object sessionId;
    public boolean enabled;

    public StringBuilder buildHeader() {
        // Gives timestamp|platform|level| with a trailing pipe, e.g. 1700 with "native" and "ERR"
        // gives 1700|native|ERR|; platform and logLevel must hold Strings for the casts to
        // succeed.
        return new StringBuilder().append(timestamp).append("|").append((String) platform).append("|").append((String) logLevel).append("|");
    }

    public LogHeader(String logSessionKey, String logLevel) {
        enabled = false;
        sessionId = null;
        // A null or empty key or level throws MMFileException, so no header is built.
        if (TextUtils.isEmpty(logLevel) || TextUtils.isEmpty(logSessionKey)) {
            throw new MMFileException("logSessionKey or logLevel is null");
        } else {
            this.sessionKey = logSessionKey;
            this.timestamp = System.currentTimeMillis();
            this.logLevel = logLevel;
            this.platform = "native";
        }
    }

    /**
     * Does no checks, unlike the native constructor, and ignores its int argument.
     */
    public LogHeader(String sessionKey, String logType, int unused) {
        enabled = false;
        sessionId = null;
        this.sessionKey = sessionKey;
        this.timestamp = System.currentTimeMillis();
        this.platform = "js";
        this.logLevel = logType;
    }

    public LogHeader(Context appContext, zzdd config, Long sessionId) {
        enabled = true;
        s_2.f(appContext);
        appContext = appContext.getApplicationContext();
        s_2.f(appContext);
        this.platform = appContext;
        this.sessionId = sessionId;
        // With null config, enabled stays true, timestamp stays 0 and sessionKey stays null.
        if (config != null) {
            this.config = config;
            this.enabled = config.X;
            this.timestamp = config.W;
            this.sessionKey = config.Z;
            BaseBundle extras = config.Y;
            if (extras != null) {
                // Stores a Boolean that defaults to true when the key is absent; with null extras,
                // logLevel stays null.
                this.logLevel = extras.getBoolean("dataCollectionDefaultEnabled", true);
            }

        }
    }
}

package app.push.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the Xiaomi push SDK's adaptive heartbeat manager (kept under the app's package): its
 * ping-timeout statistics and interval records are off, so it probes no network.
 */
public final class HeartbeatManager {
    private static HeartbeatManager instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final AtomicInteger timeoutCount = new AtomicInteger();
    public int netType = -1;
    public long recordStartTime;
    public boolean probing;
    public String currentNetKey;
    public String probeNetKey;

    private HeartbeatManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("hb_record", Context.MODE_PRIVATE);
    }

    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isStatEnabled() {
        return false;
    }

    public boolean isRecordEnabled() {
        return false;
    }
}

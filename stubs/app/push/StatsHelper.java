package app.push;

import com.xiaomi.push.service.XMPushService;

/** Stands in for the Xiaomi push SDK's traffic statistics (kept under the app's package): its records are not kept here. */
public final class StatsHelper {
    private StatsHelper() {}

    public static void recordChannelStat(XMPushService service, String packageName, long timestamp, boolean received, boolean notify, long now) {
    }
}

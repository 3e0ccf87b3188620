// Stand-in for the device-data SDK com.talvetra.hdata.android.MDevice (its native core can't load here):
// it holds no device id (none stored, the id service answers with an error, the mmuid is empty) and
// collects nothing.
package com.talvetra.hdata.android;

import android.content.Context;
import com.talvetra.mmdns.MDDNSEntrance;
import monitor.MonitorConfigBuilder;
import upload.trace.TraceListener;

public final class MDevice {
    public interface Config {
        String getAppName();

        MDDNSEntrance getDnsInstance();

        MonitorConfigBuilder getMonitorConfig();

        TraceListener getTraceListener();
    }

    public interface RaltalixCallBack {
        void onRALTALIXGetComplete(String result);

        void onRALTALIXGetError(Throwable t);
    }

    public interface MmuidCallback {
        void onResult(String mmuid);
    }

    private MDevice() {}

    public static void init(Context context, Config config) {}

    public static String getRaltaLixV3(Context context) {
        return null;
    }

    public static void getRaltaLixV3(String accountId, RaltalixCallBack callBack) {
        if (callBack != null) callBack.onRALTALIXGetError(new IllegalStateException("device id service unavailable"));
    }

    public static void getmmuid(Context context, String scene, MmuidCallback callback) {
        callback.onResult("");
    }

    public static void collect(String source, String accountId, String raltalix, String channel, String userAgent,
                               String client) {}
}

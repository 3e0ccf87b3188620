package app.device;

import android.content.Context;

/**
 * The device-data reporter's process-wide state: the application context and the account key
 * that each trace event carries. Read by the trace reporter, the device info collector and the
 * SQL trace builder; set once by {@link #init}.
 */
public final class ContextHolder {
    public static volatile Context appContext;
    public static volatile String keyName;

    private ContextHolder() {}

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        keyName = key;
    }

    public static boolean isInit() {
        return appContext != null;
    }
}

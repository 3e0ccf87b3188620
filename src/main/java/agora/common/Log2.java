package agora.common;

import android.util.Log;

/** The live SDK's shared log: one {@link ReportSession} the engine, pushers and sources write to. */
public final class Log2 {
    public static final ReportSession instance = new ReportSession(null, 0);
    public static final ReportSession logger = instance;

    private Log2() {
    }

    public static void logMessage(String message, Object value) {
        Log.d("MMLive", message + value);
    }

    public static void writeLiveLog(int code, int level, String... parts) {
        instance.report(code, level, parts);
    }
}

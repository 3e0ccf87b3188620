package agora.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * The live SDK's log session: debug lines go to logcat under the tag "MMLive", reports carry a
 * code and a level. {@link Log2} holds the shared one.
 */
public class ReportSession {
    public final Object target;
    public final int kind;

    public ReportSession(Object target, int kind) {
        this.target = target;
        this.kind = kind;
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
    }
}

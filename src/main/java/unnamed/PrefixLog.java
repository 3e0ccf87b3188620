package unnamed;

import android.util.Log;

/** Debug log line under a prefixed tag. */
public final class PrefixLog {
    public static void print(String prefix, String msg, String tag) {
        Log.d(prefix + tag, String.valueOf(msg));
    }
}

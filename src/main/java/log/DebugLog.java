package log;

import android.util.Log;

/** The app's debug printer: a tag-like label and a value to the log. */
public final class DebugLog {
    private DebugLog() {}

    public static void print(String label, String value) {
        Log.d("DebugLog", label + value);
    }
}

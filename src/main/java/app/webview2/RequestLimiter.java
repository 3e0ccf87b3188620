/*
 * Shared request bookkeeping: a static map, a counter with a limit of 200 and a blank-value check.
 */
package app.webview2;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public abstract class RequestLimiter {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();

    public static final int maxCount = 200;
    public static int count = 0;

    public static boolean isBlank(String value) {
        // Null, empty and "0" all count as blank.
        return TextUtils.isEmpty(value) || "0".equals(value);
    }

    public static boolean isFull() {
        // Returns true only when count equals 200 exactly.
        return count == maxCount;
    }
}

// Stand-in for the vendor's MDLog logging SDK (com.galravan.mdlog), which no registry serves:
// the called members only, writing to android.util.Log.
package com.galravan.mdlog;

import android.util.Log;

public final class MDLog {
    private MDLog() {}

    private static String fmt(String msg, Object... args) {
        if (msg == null) return "";
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) { Log.v(tag, fmt(msg, args)); }
    public static void d(String tag, String msg, Object... args) { Log.d(tag, fmt(msg, args)); }
    public static void i(String tag, String msg, Object... args) { Log.i(tag, fmt(msg, args)); }
    public static void w(String tag, String msg, Object... args) { Log.w(tag, fmt(msg, args)); }
    public static void e(String tag, String msg, Object... args) { Log.e(tag, fmt(msg, args)); }

    public static void printErrStackTrace(String tag, Throwable t) { Log.e(tag, "", t); }

    public static void printErrStackTrace(String tag, Throwable t, String msg, Object... args) {
        Log.e(tag, fmt(msg, args), t);
    }
}

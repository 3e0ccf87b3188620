package com.galravan.photon.im.utils;

import android.util.Log;

/** Logging of the IM SDK: info and debug lines only once openDebugLog has been called; errors always. */
public final class LogUtil {
    private static volatile boolean debug;

    private LogUtil() {
    }

    public static void OpenDebugLog() {
        debug = true;
    }

    public static void v(String tag, String format, Object... args) {
        if (debug) {
            Log.v(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (debug) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (debug) {
            Log.i(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        Log.e(tag, Log.getStackTraceString(t));
    }
}

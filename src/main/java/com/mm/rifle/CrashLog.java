/*
 * Static logging front end for the library. Every call returns at once unless Global.debuggable is
 * true. Otherwise the message is formatted and then sent to sCrashLogImpl when one is installed,
 * or to android.util.Log when none is. The one-letter methods use the fixed tag "Rifle", while the
 * tag* variants take a tag from the caller.
 */
package com.mm.rifle;

import android.util.Log;

public class CrashLog {
    /**
     * Optional sink for log output; while it is null, output goes to android.util.Log.
     */
    static ICrashLog sCrashLogImpl;


    public static void v(String message, Object... args) {
        tagV("Rifle", message, args);
    }

    public static void d(String message, Object... args) {
        tagD("Rifle", message, args);
    }


    public static void i(String message, Object... args) {
        tagI("Rifle", message, args);
    }


    public static void e(String message, Object... args) {
        tagE("Rifle", message, args);
    }


    public static void w(String message, Object... args) {
        tagW("Rifle", message, args);
    }

    public static void printErrStackTrace(Throwable tr) {
        printErrStackTrace("Rifle", tr);
    }

    /**
     * The sink receives the Throwable itself, whereas android.util.Log receives its full stack
     * trace as a single string.
     */
    public static void printErrStackTrace(String tag, Throwable tr) {
        if (!Global.debuggable) {
            return;
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.printError(tag, tr);
        } else {
            Log.e(tag, Log.getStackTraceString(tr));
        }
    }

    public static void tagV(String tag, String message, Object... args) {
        if (!Global.debuggable) {
            return;
        }

        // String.format runs only when arguments are given. A message containing "%" with no
        // arguments is therefore logged exactly as written.
        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.v(tag, message);
        } else {
            Log.v(tag, message);
        }
    }


    public static void tagD(String tag, String message, Object... args) {
        if (!Global.debuggable) {
            return;
        }

        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }


    public static void tagI(String tag, String message, Object... args) {
        if (!Global.debuggable) {
            return;
        }

        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }


    public static void tagE(String tag, String message, Object... args) {
        if (!Global.debuggable) {
            return;
        }

        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }


    public static void tagW(String tag, String message, Object... args) {
        if (!Global.debuggable) {
            return;
        }

        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }

        if (sCrashLogImpl != null) {
            sCrashLogImpl.w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}

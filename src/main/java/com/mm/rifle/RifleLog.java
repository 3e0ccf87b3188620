/*
 * Routes tagged log messages to the console and to Global.logPrinter. Each of d, i, w and e drops
 * a null or empty tag or message, and formats the message only when arguments are given. It then
 * prints to the console if that is enabled, and forwards the message with its level name when the
 * configured upload level is strictly below the message's level.
 */
package com.mm.rifle;

import android.util.Log;

/**
 * <h1>使用</h1>
 * <ol>
 * <li><code>setPrintConsole(false)</code> 配置是否输出控制台;</li>
 * <li><code>setUploadLevel(level)</code> 配置上传级别;</li>
 * </ol>
 */
public class RifleLog {

    /**
     * Console output stays off until setPrintConsole(true) is called.
     */
    private static boolean sPrintConsole;

    /**
     * The default V forwards D, I, W and E. The test is strict, so with W only E is forwarded, and
     * with E nothing is.
     */
    private static Level sUploadLevel = Level.V;

    public static void d(String tag, String msg, Object... args) {
        if (isNull(tag, msg)) {
            return;
        }

        // Without arguments the message never reaches String.format, so a stray "%" in it does no
        // harm.
        if (args != null && args.length != 0) {
            msg = String.format(msg, args);
        }

        if (sPrintConsole) {
            CrashLog.tagD(tag, msg);
        }

        if (sUploadLevel.getValue() < Level.D.getValue()) {
            Global.logPrinter.log(Level.D.name(), msg);
        }
    }


    public static void e(String tag, String msg, Object... args) {
        if (isNull(tag, msg)) {
            return;
        }

        if (args != null && args.length != 0) {
            msg = String.format(msg, args);
        }

        if (sPrintConsole) {
            CrashLog.tagE(tag, msg);
        }

        if (sUploadLevel.getValue() < Level.E.getValue()) {
            Global.logPrinter.log(Level.E.name(), msg);
        }
    }


    public static void i(String tag, String msg, Object... args) {
        if (isNull(tag, msg)) {
            return;
        }

        if (args != null && args.length != 0) {
            msg = String.format(msg, args);
        }

        if (sPrintConsole) {
            CrashLog.tagI(tag, msg);
        }

        if (sUploadLevel.getValue() < Level.I.getValue()) {
            Global.logPrinter.log(Level.I.name(), msg);
        }
    }

    /**
     * Returns true when the array is null or any element is null or the empty string.
     */
    private static boolean isNull(Object... objs) {
        if (objs == null) return true;
        for (Object o : objs) {
            if (o == null || "".equals(o)) {
                return true;
            }
        }
        return false;
    }

    public static void setPrintConsole(boolean printConsole) {
        RifleLog.sPrintConsole = printConsole;
    }

    public static void setUploadLevel(Level uploadLevel) {
        RifleLog.sUploadLevel = uploadLevel;
    }

    public static void w(String tag, String msg, Object... args) {
        if (isNull(tag, msg)) {
            return;
        }
        if (args != null && args.length != 0) {
            msg = String.format(msg, args);
        }
        if (sPrintConsole) {
            CrashLog.tagW(tag, msg);
        }
        if (sUploadLevel.getValue() < Level.W.getValue()) {
            Global.logPrinter.log(Level.W.name(), msg);
        }
    }

    /**
     * Appends the throwable's stack trace, after a newline, to both outputs.
     */
    public static void e(String tag, String msg, Throwable throwable, Object... args) {
        if (isNull(tag, msg)) {
            return;
        }
        if (args != null && args.length != 0) {
            msg = String.format(msg, args);
        }
        if (sPrintConsole) {
            CrashLog.tagE(tag, msg + "\n" + Log.getStackTraceString(throwable));
        }
        if (sUploadLevel.getValue() < Level.E.getValue()) {
            Global.logPrinter.log(Level.E.name(), msg + "\n" + Log.getStackTraceString(throwable));
        }
    }

    public enum Level {
        /**
         * The upload test compares these numbers, so they must keep ascending with severity.
         */
        V(1), D(2), I(3), W(4), E(5);
        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

package utils;

import com.galravan.mdlog.MDLog;

import logging.LogEntry;

/** Hands a web-container log entry to the log: entries whose shouldUpload() is false are dropped. */
public final class CryptoUtils {
    private CryptoUtils() {}

    public static void submit(LogEntry entry) {
        if (entry != null && entry.shouldUpload()) {
            MDLog.i("MKLog", entry.buildLine());
        }
    }

    /** Logs a failed offline-package step of bid (the error handler's report case). */
    public static void reportError(String bid, String message) {
        MDLog.e("MultipleMKPackageManager", "bid=" + bid + " error=" + message);
    }
}

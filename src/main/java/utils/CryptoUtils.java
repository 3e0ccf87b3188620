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
}

package errors;

import com.galravan.mdlog.MDLog;

/** Reports a page's console.error for pages that ask for it (MKWebView.reportConsoleErrors). */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void reportConsoleError(String url, String tag, String message) {
        MDLog.e("MKConsoleError", "[" + tag + "] " + url + " : " + message);
    }
}

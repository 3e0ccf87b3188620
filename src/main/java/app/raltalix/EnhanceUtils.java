package app.raltalix;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The HTTP-DNS switches of the app's helper class; the rest of EnhanceUtils (MK web, face SDK and
 * offline-package helpers) waits in src/pending/java under the same name.
 */
public abstract class EnhanceUtils {
    public static boolean debug;

    public static void logDnsError(Exception e) {
        if (debug) {
            Log.e("CosmosSdkDns", "", e);
        }
    }

    /** Marks a stage of an MK page (e.g. "onProgressChanged" once the page is past 30%) in the log tracker. */
    public static void trace(talvetra.com.mklibrary.core.base.ui.MKWebView webView, String stage) {
        com.galravan.mdlog.MDLog.i("LogTracker", stage + " " + webView.getUrl());
    }

    public static void closeSilently(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean writeFileOverwrite(File file, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(content.getBytes(Charset.forName("UTF-8")));
                closeSilently(fileOutputStream);
                return true;
            } catch (IOException e) {
                closeSilently(fileOutputStream);
                return false;
            }
        } catch (Throwable th) {
            closeSilently(fileOutputStream);
            throw th;
        }
    }
}

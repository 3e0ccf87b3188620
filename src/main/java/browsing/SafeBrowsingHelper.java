package browsing;

import android.webkit.WebSettings;

/** Turns Safe Browsing on for a WebView before its allow-list is applied. */
public final class SafeBrowsingHelper {
    public static void configure(WebSettings settings) {
        if (settings != null) settings.setSafeBrowsingEnabled(true);
    }
}

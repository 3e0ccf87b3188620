package app.task2;

import android.net.Uri;

import app.stats.WindowUtils;

/**
 * A server-url dispatch of the tracker (kind 20): queued by CydeZaApi.applyServerUrl with the parsed
 * and the raw url; when run it logs which host the tracker now reports to.
 */
public final class DispatchRunnable implements Runnable {
    public final Uri url;
    public final String serverUrl;
    public final int kind;

    public DispatchRunnable(Uri url, String serverUrl, int kind) {
        this.url = url;
        this.serverUrl = serverUrl;
        this.kind = kind;
    }

    @Override
    public void run() {
        WindowUtils.logDebug("MAT.CydeZaAPI", "server url: " + serverUrl + " host: " + (url == null ? null : url.getHost()));
    }
}

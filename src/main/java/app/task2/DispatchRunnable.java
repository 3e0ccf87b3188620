package app.task2;

import android.net.Uri;

import app.stats.WindowUtils;

/**
 * A server-url dispatch of the tracker (kind 20): queued by CydeZaApi.applyServerUrl with the parsed
 * and the raw url; when run it logs which host the tracker now reports to. Kind 17 is a live source's
 * watermark element queued until its beauty session exists (agora.common.BackgroundTask kind 2).
 */
public final class DispatchRunnable implements Runnable {
    public final Uri url;
    public final String serverUrl;
    public final int kind;

    /** Kind 17: the live source (target) whose beauty session gets the watermark element once it exists. */
    public Object target;
    public Object element;

    public DispatchRunnable(Uri url, String serverUrl, int kind) {
        this.url = url;
        this.serverUrl = serverUrl;
        this.kind = kind;
    }

    public DispatchRunnable(int kind, Object target, Object element, boolean flag) {
        this(null, null, kind);
        this.target = target;
        this.element = element;
    }

    @Override
    public void run() {
        if (kind == 17) {
            app.sdk.CallSession session = ((app.callback2.LiveSource) target).getCallSession();
            if (session != null) {
                session.clearStickers();
                session.addSticker(element);
            }
            return;
        }
        WindowUtils.logDebug("MAT.CydeZaAPI", "server url: " + serverUrl + " host: " + (url == null ? null : url.getHost()));
    }
}

package app.tasks;

import java.util.LinkedList;

import app.callback2.LiveSource;
import app.sdk.CallSession;
import app.session.BeautyScheduler;
import io.flutter.plugins.webviewflutter.i0_2;

/**
 * Kind 3: a makeup removal queued on a live source before its beauty session existed; run when the
 * preview starts, it removes the makeup on the session's controller, or queues it on the session.
 */
public final class StringPairTask implements Runnable {
    public final int kind;
    public final LiveSource source;
    public final String makeupKey;
    public final String filterKey;

    public StringPairTask(int kind, LiveSource source, String makeupKey, String filterKey) {
        this.kind = kind;
        this.source = source;
        this.makeupKey = makeupKey;
        this.filterKey = filterKey;
    }

    @Override
    public void run() {
        CallSession session = source.getCallSession();
        if (session != null) {
            BeautyScheduler scheduler = (BeautyScheduler) session.beautyController;
            if (scheduler != null) {
                scheduler.removeMakeup(makeupKey, filterKey);
            } else {
                ((LinkedList<Object>) session.pendingActions).add(new i0_2(5, session, makeupKey, filterKey));
            }
        }
    }
}

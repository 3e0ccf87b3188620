package app.common;

import java.util.LinkedList;

import app.actions.SurfaceUpdateTask;
import app.callback2.LiveSource;
import app.sdk.CallSession;
import app.session.BeautyScheduler;

/**
 * Kind 14: a filter selection queued on a live source before its beauty session existed; run when the
 * preview starts, it selects the filter on the session's controller, or queues it on the session.
 */
public final class ArgTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ArgTask(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            CallSession session = ((LiveSource) target).getCallSession();
            if (session != null) {
                BeautyScheduler scheduler = (BeautyScheduler) session.beautyController;
                if (scheduler != null) {
                    scheduler.selectFilter((String) arg);
                } else {
                    ((LinkedList<Object>) session.pendingActions).add(new SurfaceUpdateTask(session, arg, 1));
                }
            }
        }
    }
}

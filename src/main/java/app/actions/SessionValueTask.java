package app.actions;

import app.session.BeautyScheduler;
import app.sdk.CallSession;

/** Kind 1: applies a beauty type value to the session's beauty controller once it exists. */
public final class SessionValueTask implements Runnable {
    public final CallSession session;
    public final int value;
    public final int kind;

    public SessionValueTask(CallSession session, int value, int kind) {
        this.session = session;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        BeautyScheduler controller = (BeautyScheduler) session.beautyController;
        if (controller != null) {
            controller.setBeautyType(value);
        }
    }
}

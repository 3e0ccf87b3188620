package command;

import app.sdk.CallSession;
import app.session.BeautyScheduler;

/** An intensity queued on a session until its controller exists (mode 1: the filter intensity). */
public final class FloatCommand implements Runnable {
    public final CallSession session;
    public final float value;
    public final int mode;

    public FloatCommand(CallSession session, float value, int mode) {
        this.session = session;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((BeautyScheduler) session.beautyController).setIntensity(value);
    }
}

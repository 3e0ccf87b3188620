package command;

import app.sdk.CallSession;
import app.session.BeautyScheduler;

/** A beauty value queued on a session until its controller exists: mode 1 updates a beauty value, mode 0 sets an effect value. */
public final class StringFloatCommand implements Runnable {
    public final CallSession session;
    public final String id;
    public final String key;
    public final float value;
    public final int mode;

    public StringFloatCommand(CallSession session, String id, String key, float value, int mode) {
        this.session = session;
        this.id = id;
        this.key = key;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        BeautyScheduler scheduler = (BeautyScheduler) session.beautyController;
        if (mode == 1) {
            scheduler.updateBeautyValue(id, key, value);
        } else {
            scheduler.setEffectValue(id, key, value);
        }
    }
}

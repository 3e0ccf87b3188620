package app.callbacks;

import app.callback2.LiveSource;

/** Kind 10: the watermark timer's callback, over the live source the watermark goes to. */
public final class LiveSourceTask {
    public final LiveSource source;
    public final int kind;

    public LiveSourceTask(LiveSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}

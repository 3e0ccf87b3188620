package app.recording;

/** The pipeline's own reply callback (kind 0: target is the MediaPipeline). */
public final class BrowserActivityHolder implements ReplyCallback {
    public final Object target;
    public final int kind;

    public BrowserActivityHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}

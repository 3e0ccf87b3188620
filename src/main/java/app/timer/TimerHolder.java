package app.timer;

/**
 * A live source's watermark timer: its kind (5), the image path (payload), the callback over the
 * live source, the java.util.Timer that runs agora.common.BackgroundTask kind 2, and the watermark
 * element that task builds (output) with what it decoded (extra).
 */
public final class TimerHolder {
    public final int kind;
    public Object extra;
    public Object payload;
    public Object callback;
    public Object timer;
    public Object output;

    public TimerHolder(int kind) {
        this.kind = kind;
    }
}

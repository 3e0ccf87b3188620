package ads.async;

import app.callback2.MMLiveEngine;
import app.callback2.PusherListener;

/**
 * The merged task runnable (first, second, kind) that PusherListener posts; this holds its
 * stream-URL change role (kind 13, first: the PusherListener, second: the new URL), which, like the
 * level change, is only logged while the engine has an error listener.
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13 && ((PusherListener) first).engine.errorListener != null) {
            MMLiveEngine.log("onPushChangeStreamUrl", second);
        }
    }
}

package callbacks;

import swipeback.SwipeBackListener;
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler;
import talvetra.com.mklibrary.core.jsbridge.FdtTask;

/**
 * The app's shared callback holder: an owner and a kind code. Kind 11 is the swipe-back callback
 * of BaseSwipeBackActivity, whose layout reads the owner activity back; kind 6 the fdt bridge's login listener.
 */
public final class Completer implements SwipeBackListener {
    public final Object activity;
    public final int kind;

    public Completer(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The last pusher event handed on (kind 9: the live source's, from the stream controller's forwarder). */
    public int lastEventType;

    public void complete(int type, int param, Object pusher) {
        lastEventType = type;
    }

    /** Kind 6: the fdt bridge's login listener over an FdtTask; the code and message go to the page's callback. */
    public void fail(int code, String message) {
        onStatus(code, message);
    }

    public void onStatus(int code, String message) {
        if (kind == 6) {
            FdtTask task = (FdtTask) activity;
            ((FdtBridgeHandler) task.target).insertCallback((String) task.extra, null, message, String.valueOf(code));
        }
    }
}

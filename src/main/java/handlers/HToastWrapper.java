package handlers;

import android.os.Handler;
import android.os.Message;

/**
 * Wraps a Toast's internal handler on API 25: messages go to the original target, and a failure
 * while the toast's window is shown or hidden (a window token that is gone) is dropped instead of
 * crashing the app.
 */
public final class HToastWrapper extends Handler {
    public Handler target;

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException ignored) {
            // the toast's window token is gone; nothing to show
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}

package callback;

import android.view.View;

/** Posted after the card photo slot changes its picture: lays the slot out again (mode 1, its only use). */
public final class ReplyCallback implements Runnable {
    public final View view;
    public final int mode;

    public ReplyCallback(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}

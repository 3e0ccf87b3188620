package callback;

import android.view.View;

/** Posted after the card photo slot changes its picture: lays the slot out again (mode 1, its only use). */
public final class ReplyCallback implements Runnable {
    public final View view;

    public ReplyCallback(View view, int mode) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}

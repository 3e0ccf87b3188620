/*
 * Posted work that hides the NFC read status dialog and, for a failure that cannot be retried,
 * moves the screen on: by error code and the activity's readMode it either finishes the screen,
 * finishes with a result code, or calls backToIdle().
 */
package nfc;

import android.view.View;

import com.veldavan.face.nfc.ui.NfcReadActivity;

public final class HideStatusRunnable implements Runnable {
    public final NfcReadActivity activity;
    public final boolean isRetryable;
    public final int errorCode;

    public HideStatusRunnable(NfcReadActivity activity, boolean isRetryable, int errorCode) {
        this.activity = activity;
        this.isRetryable = isRetryable;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        View dialog = this.activity.statusDialog;
        // Nothing happens unless the dialog exists and is showing; a retryable failure only hides
        // the dialog and leaves the screen where it is.
        if (dialog != null && dialog.getVisibility() == View.VISIBLE) {
            this.activity.statusDialog.setVisibility(View.INVISIBLE);
            if (!isRetryable) {
                if (errorCode == -53001) {
                    // For -53001, "manual" mode closes the screen, and any other mode reports
                    // Z3005. Other codes go to backToIdle().
                    if (!this.activity.readMode.equals("manual")) {
                        this.activity.finishWithCode("Z3005");
                        return;
                    } else {
                        this.activity.finish();
                        return;
                    }
                }
                this.activity.backToIdle();
            }
        }
    }
}

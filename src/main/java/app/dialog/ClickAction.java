package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button listener whose behaviour depends on action. The target must be of the type that
 * action casts it to, or the click throws ClassCastException.
 * This built part holds actions 0 and 1 (the connect flow's buttons); the SSL-denied pay action
 * waits in src/pending/java under this name.
 */
public final class ClickAction implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public ClickAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            // Actions 0 and 1 expect an Activity target and both return to the launch activity.
            case 0:
                DialogUtils.startLaunchActivity((Activity) this.target);
                return;
            case 1:
                DialogUtils.startLaunchActivity((Activity) this.target);
                return;
        }
    }
}

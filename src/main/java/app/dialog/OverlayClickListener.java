/*
 * Button listener for an overlay-permission dialog. Action 0 opens the system screen for managing
 * overlay permission for this app with startActivityForResult and request code 0, so the activity
 * can handle the result. Any other action value finishes the activity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvetra.cydeza.android.sdk.dialog.SchemeActivity;

public final class OverlayClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final SchemeActivity activity;

    public OverlayClickListener(SchemeActivity schemeActivity, int action) {
        this.action = action;
        this.activity = schemeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                SchemeActivity schemeActivity = this.activity;
                // The "package:" URI opens the settings page for this app itself instead of the
                // general list of apps.
                intent.setData(Uri.parse("package:" + schemeActivity.getPackageName()));
                schemeActivity.startActivityForResult(intent, 0);
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}

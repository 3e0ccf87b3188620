/*
 * Bridges the NFC alert overlay's two buttons to the read screen. Cancel closes the screen with a
 * result code. Confirm re-enables the read controls and opens the system NFC settings.
 */
package nfc;

import android.content.Intent;

import com.veldavan.face.R;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

public final class NfcAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcReadActivity activity;

    public NfcAlertListener(NfcReadActivity nfcReadActivity) {
        this.activity = nfcReadActivity;
    }

    @Override
    public final void onCancel() {
        // Cancelling ends the activity through its own finish path and passes this code as the
        // result.
        this.activity.finishWithCode("Z3002");
    }

    @Override
    public final void onConfirm() {
        NfcReadActivity activity = this.activity;
        activity.readButton.setEnabled(true);
        // The back area is looked up lazily and cached on the activity, so later confirms reuse
        // the view. If the layout lacks it, the view stays null and is skipped.
        if (activity.backArea == null) {
            activity.backArea = activity.findViewById(R.id.zim_face_verify_action_bar_action_layout);
        }
        if (activity.backArea != null) {
            activity.backArea.setEnabled(true);
        }
        // This starts a standard Android settings action. It is not started for a result, so the
        // screen gets no callback when the user returns.
        activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}

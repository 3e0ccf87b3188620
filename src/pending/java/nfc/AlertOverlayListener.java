/*
 * Listener for the NfcInfoInputActivity alert overlay: confirm and cancel act alike, each setting
 * g0 to visibility 4, View.INVISIBLE, which hides it but keeps its layout space.
 */
package nfc;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

public final class AlertOverlayListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final NfcInfoInputActivity activity;

    public AlertOverlayListener(NfcInfoInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        this.activity.g0.setVisibility(4);
    }

    @Override
    public final void onConfirm() {
        this.activity.g0.setVisibility(4);
    }
}

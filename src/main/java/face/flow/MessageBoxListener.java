/*
 * Adapts overlay confirm and cancel onto a UI message box callback, with confirm mapped to onOK
 * and cancel to onCancel. Both are skipped when no callback was given.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

public final class MessageBoxListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final IDTUICallBack.MessageBoxCallBack callback;

    public MessageBoxListener(IDTUICallBack.MessageBoxCallBack messageboxCallback) {
        this.callback = messageboxCallback;
    }

    @Override
    public final void onConfirm() {
        if (this.callback != null) {
            this.callback.onOK();
        }
    }

    @Override
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}

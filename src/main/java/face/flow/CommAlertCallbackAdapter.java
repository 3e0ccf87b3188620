/*
 * Adapts the overlay's confirm and cancel events onto a loading-fragment message box callback.
 * Confirm maps to onOK and cancel to onCancel, and a null callback turns both events into no-ops.
 */
package face.flow;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

/**
 * 接管IDTLoadingFragment接口的回调
 */
public final class CommAlertCallbackAdapter implements CommAlertOverlay.CommAlertOverlayListener {
    public final IDTLoadingFragment.IMessageBoxCB callback;

    public CommAlertCallbackAdapter(IDTLoadingFragment.IMessageBoxCB messageBoxCallBack) {
        this.callback = messageBoxCallBack;
    }

    @Override
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public final void onConfirm() {
        if (this.callback != null) {
            this.callback.onOK();
        }
    }
}

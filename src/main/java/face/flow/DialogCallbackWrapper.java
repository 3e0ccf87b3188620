/*
 * Wraps a message-box callback so that either button first unpauses the FaceVerifyPresenter and
 * then forwards the same event to the wrapped callback.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;

public final class DialogCallbackWrapper implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyPresenter fragment;
    public final IDTUICallBack.MessageBoxCallBack backCallback;

    /**
     * backCallback may be null; the presenter is then still unpaused and the event goes no
     * further.
     */
    public DialogCallbackWrapper(FaceVerifyPresenter faceVerifyPresenter, IDTUICallBack.MessageBoxCallBack backCallback) {
        this.fragment = faceVerifyPresenter;
        this.backCallback = backCallback;
    }

    @Override
    public final void onCancel() {
        // The unpause comes before forwarding, so the wrapped handler runs after it.
        this.fragment.setPaused(false);
        IDTUICallBack.MessageBoxCallBack messageBoxCallBack = this.backCallback;
        if (messageBoxCallBack != null) {
            messageBoxCallBack.onCancel();
        }

    }

    @Override
    public final void onOK() {
        this.fragment.setPaused(false);
        IDTUICallBack.MessageBoxCallBack messageBoxCallBack = this.backCallback;
        if (messageBoxCallBack != null) {
            messageBoxCallBack.onOK();
        }

    }

}

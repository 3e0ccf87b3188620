/*
 * Message-box callback that, on confirm, ends the presenter's flow by calling finishWithCode with
 * the stored message and an empty second value; cancel does nothing.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;

public final class ErrorOkCallback implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyPresenter fragment;
    public final String message;

    public ErrorOkCallback(FaceVerifyPresenter faceVerifyPresenter, String message) {
        this.fragment = faceVerifyPresenter;
        this.message = message;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOK() {
        String msg_no = this.message;
        this.fragment.finishWithCode(msg_no, "");
    }
}

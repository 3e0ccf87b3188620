/*
 * Dialog callback for an error message box. Confirming ends the activity through finishWithCode
 * with the stored error code, while cancel does nothing and leaves the screen open.
 */
package app.verify;

import com.veldavan.face.api.IDTLoadingFragment;

public final class ErrorDialogCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String errorCode;

    public ErrorDialogCallback(FaceLoadingActivity activity, String errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onCancel() {
        // NOP.
    }

    @Override
    public void onOK() {
        activity.finishWithCode(errorCode);
    }
}

/*
 * Dialog callback that offers the settings screen. OK sets pendingFocusPost on the activity and
 * opens the app details settings, while cancel ends the activity with the stored error code.
 */
package app.verify;

import com.veldavan.face.api.IDTLoadingFragment;

public final class RetryDialogCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String errorCode;

    public RetryDialogCallback(FaceLoadingActivity activity, String errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onCancel() {
        activity.finishWithCode(errorCode);
    }

    @Override
    public void onOK() {
        activity.pendingFocusPost = true;
        activity.openAppSettings();
    }
}

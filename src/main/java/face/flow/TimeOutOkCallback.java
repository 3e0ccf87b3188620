/*
 * Message-box callback for a timeout notice. Confirm records a faceScan status event and then
 * sends error code Z1006 through the presenter; cancel does nothing.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class TimeOutOkCallback implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyPresenter fragment;

    public TimeOutOkCallback(FaceVerifyPresenter faceVerifyPresenter) {
        this.fragment = faceVerifyPresenter;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOK() {
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, not success");
        FaceVerifyPresenter faceVerifyPresenter = this.fragment;
        faceVerifyPresenter.sendErrorCode("Z1006");
    }
}

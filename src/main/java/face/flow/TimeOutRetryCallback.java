/*
 * Handles both buttons of the timeout retry box that CountdownCallback opens, reaching the
 * presenter through that callback's fragment. Cancel records a user-back status and sends Z1005;
 * confirm calls retryAfterTimeout.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class TimeOutRetryCallback implements IDTUICallBack.MessageBoxCallBack {
    public final CountdownCallback parent;

    public TimeOutRetryCallback(CountdownCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel() {
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, user back");
        parent.fragment.sendErrorCode("Z1005");
    }

    @Override
    public final void onOK() {
        FaceVerifyPresenter.retryAfterTimeout(parent.fragment);
    }
}

/*
 * Answers to a message box whose cancel button ends the flow: cancel logs userBack and sends
 * Z1046, and OK does nothing.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class CancelMessageBoxCallback implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyPresenter session;

    public CancelMessageBoxCallback(FaceVerifyPresenter session) {
        this.session = session;
    }

    @Override
    public final void onCancel() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", "pressCloseButton");
        this.session.sendErrorCode("Z1046");
    }

    @Override
    public final void onOK() {
        // Ignored
    }
}

/*
 * Answers to the back-confirmation box: OK records a userBack event and ends the flow with error
 * code Z1008, while cancel only clears the fragment's action end time.
 */
package face.flow;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class BackMessageBoxCallback implements IDTUICallBack.MessageBoxCallBack {
    public final CloseExitCallback controller;

    public BackMessageBoxCallback(CloseExitCallback controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel() {
        this.controller.fragment.actionEndTime = 0L;
    }

    @Override
    public final void onOK() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", "pressCloseButton");
        this.controller.fragment.sendErrorCode("Z1008");
    }
}

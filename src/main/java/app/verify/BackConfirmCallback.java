package app.verify;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.log.RecordService;

// Callback for user confirmation to go back during face verification
// Implements IMessageBoxCB to handle dialog responses
// On OK, records userBack event with its type
// then delegates to activity.sendErrorMessage(errorCode)
// On cancel, no action (dialog dismisses)
public final class BackConfirmCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String type;
    public final String errorCode;

    public BackConfirmCallback(FaceLoadingActivity activity, String type, String errorCode) {
        this.activity = activity;
        this.type = type;
        this.errorCode = errorCode;
    }

    @Override
    public void onCancel() {
        // NOP.
    }

    /**
     * OK records the confirmed back action with its type, then passes errorCode on unchanged.
     * Cancel leaves the flow as it was.
     */
    @Override
    public void onOK() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", type);
        activity.sendErrorMessage(errorCode);
    }
}

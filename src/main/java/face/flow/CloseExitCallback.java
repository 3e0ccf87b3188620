/*
 * Handles the close and back actions of the face-scan screen for a FaceVerifyPresenter. Back does
 * nothing. Close pushes native state 109 to the session's face service, fires memory trigger Z1008
 * and asks the presenter for a localized exit-confirmation box wired to BackMessageBoxCallback.
 * When showMessageBox returns true, it logs the failure, clears ErrorReporter and resets the face
 * service.
 */
package face.flow;

import app.config4.ErrorReporter;
import app.config4.FaceSessionHolder;
import app.face.MultiLangManager;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

public final class CloseExitCallback implements IDTFragment.ICloseCallBack {
    public final FaceVerifyPresenter fragment;

    public CloseExitCallback(FaceVerifyPresenter faceVerifyPresenter) {
        this.fragment = faceVerifyPresenter;
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onClose() {
        FaceSessionHolder session = FaceSessionHolder.instance;
        ToygerFaceService faceService = session.faceService;
        if (faceService != null) {
            // Skipped when the session holds no face service, so close still shows the box before
            // a service exists.
            faceService.updateNativeState(109, "");
        }
        MemoryService.getInstance().trigger("Z1008");
        FaceVerifyPresenter faceVerifyPresenter2 = this.fragment;
        if (faceVerifyPresenter2.showMessageBox(MultiLangManager.getFaceText(faceVerifyPresenter2.mActivity, R.string.dtf_message_box_title_exit_tip, "dialogExitTitle"), MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_message_exit_tip, "dialogExitMsg"), MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_btn_ok_tip, "dialogExitConfirm"), MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_btn_cancel_tip, "dialogExitCancel"), "Z1008", new BackMessageBoxCallback(this))) {
            // The reporter's message is read into this event, so clearing the reporter must come
            // after it.
            RecordService.getInstance().recordEvent(2, "faceScanFailed", "errType", "back", "msg", ErrorReporter.instance.getMessage());
            ErrorReporter.instance.clear();
            // The service is read from the session again here instead of reusing the local taken
            // at the start of the method.
            ToygerFaceService currentService = session.faceService;
            if (currentService != null) {
                try {
                    // A failing reset is swallowed, so the close path never throws from here.
                    currentService.reset();
                } catch (Exception unused) {
                    // 重置失败时忽略
                }
            }
        }
    }
}

/*
 * Receives countdown ticks and the final expiry for a FaceVerifyPresenter and handles each on the
 * main thread. Ticks pass the value, with the fixed totalTime, to the presenter's mBizFragment.
 * Expiry marks native state 108, records a timeOut failure and, only when checkRetryCount returns
 * true, shows a retry box whose buttons go to TimeOutRetryCallback.
 */
package face.flow;

import android.os.Looper;

import app.config4.ErrorReporter;
import app.config4.FaceSessionHolder;
import app.face.CountdownListener;
import app.face.MultiLangManager;
import app.media2.LossNotifyTask;
import app.task.DispatchRunnable;

import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;

public final class CountdownCallback implements CountdownListener {

    public final FaceVerifyPresenter fragment;
    /**
     * Passed unchanged as the second argument of every onTimeChanged call; for example, a tick of
     * 3 with totalTime 10 becomes onTimeChanged(3, 10).
     */
    public final int totalTime;


    public CountdownCallback(FaceVerifyPresenter faceVerifyPresenter, int i) {
        this.fragment = faceVerifyPresenter;
        this.totalTime = i;
    }

    @Override
    public final void onCountDownUpdate(final int i) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 非主线程时切回 UI 线程再更新
            this.fragment.uiControlHandler.post(new LossNotifyTask(this, i, 1));
        } else {
            this.fragment.mBizFragment.onTimeChanged(i, this.totalTime);
        }
    }

    @Override
    public final void onCountdownCompleted() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the work is only posted to uiControlHandler, and nothing else
            // runs in this call.
            this.fragment.uiControlHandler.post(new DispatchRunnable(this, 12));
        } else {
            FaceSessionHolder dfs = FaceSessionHolder.instance;
            if (dfs.faceService != null) {
                dfs.faceService.updateNativeState(108, "");
            }
            FaceVerifyPresenter faceVerifyPresenter = this.fragment;
            faceVerifyPresenter.addFaceDetectInfos(false);
            RecordService.getInstance().recordEvent(2, "faceScanFailed", "errType", "timeOut", "msg", ErrorReporter.instance.getMessage());
            if (this.fragment.checkRetryCount()) {
                FaceSessionHolder.release(dfs.retryHandle);
                String faceText = MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_title_retry_face_scan, "dialogTimeOutTitle");
                // Any pageStatus other than 0 swaps the retry title for the operation-failed
                // title; the message and button text stay the same.
                if (this.fragment.pageStatus != 0) {
                    faceText = MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_title_operation_fail, "dialogInterruptTitle");
                }
                MemoryService.getInstance().trigger("Z1005");
                // The cancel label is null, and the same Z1005 code used for the trigger above
                // goes with the box.
                this.fragment.showMessageBox(faceText, MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_message_retry_face_scan, "dialogTimeOutMsg"), MultiLangManager.getFaceText(this.fragment.mActivity, R.string.dtf_message_box_btn_retry_ok, "dialogTimeOutConfirm"), (String) null, "Z1005", new TimeOutRetryCallback(this));
            }
        }
    }
}

package app.tasks;

import android.nfc.NfcAdapter;
import android.util.Log;
import android.view.View;

import app.channel2.ApiBridge;
import app.codec.MediaEncoder;
import app.common3.LiveManager;
import app.face.MultiLangManager;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;

import nfc.NfcReadResultListener;
import nfc.ReadClickListener;

/**
 * Split: this file holds modes 5 to 7 (the NFC read screen's timeout, NFC check and re-listen) and mode 12 of the first-commit TaskRunnable (src/pending/java/app/tasks,
 * a multi-mode class over many unbuilt classes), which replaces this file when its other modes
 * come into the build. Mode 12 releases a live player; its target is the player role of
 * LiveManager that engine.PlayerWrapper hands over.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 5:
                {
                    RecordService instance = RecordService.getInstance();
                    String[] params = new String[2];
                    params[0] = "cost";
                    long currentTimeMillis = System.currentTimeMillis();
                    ApiBridge callback = (ApiBridge) this.target;
                    // "cost" is the wall time elapsed since activity.readClickTime.
                    params[1] = String.valueOf(currentTimeMillis - ((ReadClickListener) callback.target).activity.readClickTime);
                    instance.recordEvent(2, "WaitTimeOut", params);
                    NfcReadActivity activity = ((ReadClickListener) callback.target).activity;
                    // The out-of-limit text is used once MediaEncoder.counter exceeds activity.retryLimit.
                    // Otherwise the timeout text is used.
                    String message = MediaEncoder.counter > activity.retryLimit
                            ? MultiLangManager.getNfcText(activity, 2131689646, "readDialogOutOfLimit")
                            : MultiLangManager.getNfcText(activity, 2131689645, "readDialogTimeOut");
                    NfcReadStatusDialog dialog = activity.getStatusDialog();
                    // Without a dialog, the message is dropped.
                    if (dialog != null) {
                        dialog.setDialogStatus(4, message);
                    }
                    return;
                }
            case 6:
                {
                    NfcReadActivity activity = (NfcReadActivity) this.target;
                    NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
                    // The view from getNfcOffAlert() becomes visible when the device has no
                    // NFC adapter or NFC is switched off.
                    if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                        activity.getNfcOffAlert().setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 7:
                {
                    NfcReadActivity activity = ((NfcReadResultListener) this.target).activity;
                    activity.listenForCard();
                    return;
                }
            case 12:
                {
                    LiveManager wrapper = (LiveManager) this.target;
                    // A null wrapper is ignored. Release errors are logged and never rethrown.
                    if (wrapper != null) {
                        try {
                            wrapper.releasePlayer();
                        } catch (Exception e) {
                            Log.e("ReleaseRunnable", "Error releasing MMLivePlayer wrapper: " + wrapper, e);
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }
}

/*
 * Handles a tap on the NFC read status dialog's cancel control. It logs the click and, when the
 * dialog has an activity, cancels its pending timeout countdown, returns the activity to idle and
 * records an "nfcReadCancel" event with the time since the read was tapped. The dialog is then
 * hidden whether or not an activity was attached.
 */
package datepicker;

import android.view.View;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.face.PendingRequest;
import app.report3.CydeZaHelper;

public final class NfcReadCancelListener implements View.OnClickListener
{
    public final NfcReadStatusDialog dialog;

    public NfcReadCancelListener(NfcReadStatusDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    @MATInstrumented
    public void onClick(View v)
    {
        CydeZaHelper.trackModuleClick(v);
        NfcReadActivity activity = dialog.activity;
        if (activity != null)
        {
            // The countdown may not have been started yet, so it is cancelled only when present;
            // otherwise it could still fire after the user gave up.
            PendingRequest pendingRequest = activity.timeoutCountdown;
            if (pendingRequest != null)
            {
                pendingRequest.cancel();
            }

            activity.backToIdle();

            // The "cost" value is the milliseconds from readClickTime to this tap, e.g. a read
            // tapped at 1000 and cancelled at 4500 reports "3500".
            RecordService.getInstance().recordEvent(2, "nfcReadCancel",
                    new String[]{"cost", String.valueOf(System.currentTimeMillis() - activity.readClickTime)});
        }
        // This runs outside the null check, so the dialog hides even when no activity is attached.
        dialog.setVisibility(View.INVISIBLE);
    }
}

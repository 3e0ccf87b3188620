/*
 * When the date picker dialog closes, copies the DatePickerDialog's dateText into a text view of
 * NfcInfoInputActivity, then calls h(). useFirstView chooses between the views returned by i() and
 * k().
 */
package nfc;

import android.content.DialogInterface;
import android.widget.TextView;

import app.face.MultiLangManager;
import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import datepicker.DatePickerDialog;

public final class InfoDismissListener implements DialogInterface.OnDismissListener {
    public final NfcInfoInputActivity activity;
    public final boolean useFirstView;

    public InfoDismissListener(NfcInfoInputActivity activity, boolean useFirstView) {
        this.activity = activity;
        this.useFirstView = useFirstView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int ignored = NfcInfoInputActivity.E0;
        TextView view = this.useFirstView ? this.activity.i() : this.activity.k();
        DatePickerDialog datePickerDialog = this.activity.Z;
        // With no picker in Z or a null target view, nothing happens, h() included; a blank
        // dateText leaves the view's text as it was, but h() still runs.
        if (datePickerDialog != null && view != null) {
            datePickerDialog.initPicker(datePickerDialog.checkEndDate);
            if (!MultiLangManager.isBlank(datePickerDialog.dateText.toString())) {
                DatePickerDialog datePickerDialog2 = this.activity.Z;
                datePickerDialog2.initPicker(datePickerDialog2.checkEndDate);
                view.setText(datePickerDialog2.dateText.toString());
            }
            this.activity.h();
        }
    }
}

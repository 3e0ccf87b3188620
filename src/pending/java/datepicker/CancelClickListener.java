/*
 * Closes the date picker dialog without a choice: it logs the click, empties the dialog's date
 * text and dismisses it.
 */
package datepicker;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class CancelClickListener implements View.OnClickListener
{
    public final DatePickerDialog dialog;

    public CancelClickListener(final DatePickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    @MATInstrumented
    public void onClick(View v)
    {
        CydeZaHelper.trackModuleClick(v);
        // Emptying the shared builder drops any date written by an earlier confirm, so the dialog
        // ends with no selection.
        dialog.dateText.setLength(0);
        dialog.dismiss();
    }
}

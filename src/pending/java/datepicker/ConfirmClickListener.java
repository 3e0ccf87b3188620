/*
 * Writes the date picked in the dialog into its date text as year, two-digit month and two-digit
 * day, joined by dashes, then dismisses it. When the dialog checks end dates and the pick lies
 * after the current moment, it leaves the text empty instead, as cancel does.
 */
package datepicker;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.report3.CydeZaHelper;

// ✅ 确定按钮
public final class ConfirmClickListener implements View.OnClickListener
{
    public final DatePickerDialog dialog;

    public ConfirmClickListener(final DatePickerDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    @MATInstrumented
    public void onClick(final View v)
    {
        CydeZaHelper.trackModuleClick(v);
        if (dialog.checkEndDate)
        {
            try
            {
                Date currentDate = new Date(System.currentTimeMillis());
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // The month and day are joined unpadded; the pattern still parses them, e.g. year,
                // "3" and "5" become the third month's fifth day at midnight.
                Date selectDate = sdf.parse(dialog.datePicker.getCurrentYear() + "-" + dialog.datePicker.getCurrentMonth() + "-" + dialog.datePicker.getCurrentDay());
                // The parsed date is midnight of the chosen day, so today's date is earlier than
                // the current time and is accepted; only later days are rejected.
                if (selectDate.compareTo(currentDate) > 0)
                {
                    dialog.dateText.setLength(0);
                    dialog.dismiss();
                    return;
                }
            }
            catch (ParseException ignored)
            {
            }
        }
        if (dialog.datePicker == null)
        {
            dialog.datePicker = dialog.findViewById(R.id.nfc_datePicker);
        }
        final int month = dialog.datePicker.getCurrentMonth();
        String dateM;
        // Single digits get a leading zero, e.g. month 3 becomes "03" while 11 stays "11".
        if (month < 10)
        {
            dateM = "0" + month;
        }
        else
        {
            dateM = Integer.toString(month);
        }
        // The builder is reset before appending so text from an earlier confirm is not kept.
        dialog.dateText.setLength(0);
        dialog.dateText.append(dialog.datePicker.getCurrentYear()).append("-").append(dateM).append("-");
        if (dialog.datePicker == null)
        {
            dialog.datePicker = dialog.findViewById(R.id.nfc_datePicker);
        }
        final int day = dialog.datePicker.getCurrentDay();
        String dateD;
        if (day < 10)
        {
            dateD = "0" + day;
        }
        else
        {
            dateD = Integer.toString(day);
        }
        dialog.dateText.append(dateD);
        dialog.dismiss();
    }
}

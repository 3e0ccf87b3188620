/*
 * Bottom-anchored, full-width dialog that lets the user pick a date on a wheel picker. On creation
 * it sets up the window, seeds the picker from the default date or from today, and styles the
 * title, cancel label, divider, background and wheel with configured colors and texts. Its confirm
 * and cancel buttons get listeners that share its date text builder: confirm fills it with the
 * chosen date, cancel empties it, and both dismiss the dialog.
 */
package datepicker;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.nfc.ui.NfcInfoInputActivity;
import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;

import java.util.Calendar;

import app.face.MultiLangManager;
import app.face.ResourceUtils;
import app.config4.VerifySession;
import nfc.ValueProvider;

public final class DatePickerDialog extends Dialog
{
    // 对话框视图
    public final int layoutRes;
    /**
     * Looked up from the content view on first use, so it stays null until the view has been set.
     */
    public WheelDatePicker datePicker;
    public NfcInfoInputActivity activity;
    /**
     * 显示日期的文本
     */
    public final StringBuilder dateText;
    /**
     * 是否检查截至日期
     */
    public final boolean checkEndDate;
    /**
     * 默认日期
     */
    public String date = "";

    public DatePickerDialog(NfcInfoInputActivity activity, final boolean checkEndDate)
    {
        super(activity);
        layoutRes = R.layout.nfc_dialog_datepicker;
        dateText = new StringBuilder();
        this.activity = activity;
        this.checkEndDate = checkEndDate;
    }

    public final void initPicker(boolean checkEndDate)
    {
        if (datePicker == null)
        {
            datePicker = findViewById(R.id.nfc_datePicker);
        }
        datePicker = datePicker;
        Calendar cal = Calendar.getInstance();
        if (datePicker != null)
        {
            datePicker.setNeedCheckEndDate(checkEndDate);
            // Calendar months count from zero, so one is added, e.g. index 2 becomes month 3 on
            // the wheel.
            if (MultiLangManager.isBlank(date))
            {
                datePicker.setSelectedYear(cal.get(Calendar.YEAR));
                datePicker.setSelectedMonth(cal.get(Calendar.MONTH) + 1);
                datePicker.setSelectedDay(cal.get(Calendar.DAY_OF_MONTH));
            }
            else
            {
                // Fewer than three parts leave the wheel's selection unchanged; a non-numeric part
                // makes Integer.parseInt throw NumberFormatException.
                String[] dateArr = date.split("-");
                if (dateArr != null && dateArr.length > 2)
                {
                    datePicker.setSelectedYear(Integer.parseInt(dateArr[0]));
                    datePicker.setSelectedMonth(Integer.parseInt(dateArr[1]));
                    datePicker.setSelectedDay(Integer.parseInt(dateArr[2]));
                }
            }
        }

    }

    /**
     * Inflates the layout and pins the window to the bottom at full width with its own background
     * and animation.
     */
    public final void setupWindow(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();

        final View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        setContentView(contentView);
        window.setBackgroundDrawableResource(R.drawable.nfc_dialog_full);
        final WindowManager.LayoutParams wAttrs = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.nfc_String2Dialog);
        wAttrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog ignores back presses and outside touches, so it ends only through its
        // buttons.
        setCancelable(false);
        window.setAttributes(wAttrs);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before initPicker, because findViewById finds nothing
        // earlier.
        setupWindow(savedInstanceState);

        initPicker(checkEndDate);
        // Each view is styled only if the layout contains it.
        LinearLayout linearLayout = findViewById(R.id.account_linear);
        if (linearLayout != null)
        {
            Drawable bgDrawable = linearLayout.getBackground();
            // Only a GradientDrawable background can be recolored here while keeping its shape;
            // other drawables are left as they are.
            if (bgDrawable instanceof GradientDrawable)
            {
                ((GradientDrawable) bgDrawable).setColor(ValueProvider.getNfcConfig().getDatePickerBgColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_dialog_bg));
            }
        }
        TextView title = findViewById(R.id.account_title);
        if (title != null)
        {
            title.setText(MultiLangManager.getNfcText(VerifySession.getInstance().getContext(), R.string.nfc_date_dialog_title, "datePickerConfirm"));
            title.setTextColor(ValueProvider.getNfcConfig().getDatePickerConfirmColor(VerifySession.getInstance().getContext(), ResourceUtils.getColorId("dtf_color_nfc_main_color")));
        }

        TextView cancel = findViewById(R.id.nfc_cancel);
        if (cancel != null)
        {
            cancel.setText(MultiLangManager.getNfcText(VerifySession.getInstance().getContext(), R.string.nfc_cancel, "datePickerCancel"));
            cancel.setTextColor(ValueProvider.getNfcConfig().getDatePickerCancelColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_gray_ABB7C5));
        }

        final View divider = findViewById(R.id.nfc_divider);
        if (divider != null)
        {
            divider.setBackgroundColor(ValueProvider.getNfcConfig().getDatePickerDividerColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_dialog_divider));
        }
        // The wheel's indicator, normal text and selected text colors come from the NFC config,
        // with the resource colors as fallbacks.
        datePicker.setIndicatorColor(ValueProvider.getNfcConfig().getDatePickerLineColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_divide_e8edf3));
        datePicker.setItemTextColor(ValueProvider.getNfcConfig().getDatePickerDefaultColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_text_999));
        datePicker.setSelectedItemTextColor(ValueProvider.getNfcConfig().getDatePickerSelectedColor(VerifySession.getInstance().getContext(), R.color.dtf_color_nfc_text_222));

        // Both listeners hold this dialog, so they can read the picker and write the date text.
        final View confirm = findViewById(R.id.btn_yes);
        if (confirm != null)
        {
            confirm.setOnClickListener(new ConfirmClickListener(this));
        }
        final View cancel2 = findViewById(R.id.btn_back);
        if (cancel2 != null)
        {
            cancel2.setOnClickListener(new CancelClickListener(this));
        }
    }
}

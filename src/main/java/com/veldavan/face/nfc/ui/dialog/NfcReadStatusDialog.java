package com.veldavan.face.nfc.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.face.MultiLangManager;
import app.config4.VerifySession;

import com.veldavan.face.R;
import com.veldavan.face.nfc.ui.NfcReadActivity;

import datepicker.NfcReadCancelListener;
import nfc.ValueProvider;

/**
 * The NFC read screen's in-page status box: waiting for the card (0), reading (1), read (2), a read
 * error (3) or a timeout (4), with the message for the last two, and a cancel button.
 */
public class NfcReadStatusDialog extends FrameLayout {
    public NfcReadActivity activity;
    public int status;
    public final TextView messageView;
    public final Button cancelButton;

    public NfcReadStatusDialog(Context context) {
        this(context, null);
    }

    public NfcReadStatusDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        Context app = VerifySession.getInstance().getContext();
        box.setBackgroundColor(ValueProvider.getNfcConfig().getReadDialogBgColor(app, Color.WHITE));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setTextColor(ValueProvider.getNfcConfig().getReadDialogMsgColor(app, Color.DKGRAY));
        cancelButton = new Button(context);
        cancelButton.setText(MultiLangManager.getNfcText(context, R.string.dtf_ui_nfc_cancel, "readDialogCancel"));
        cancelButton.setOnClickListener(new NfcReadCancelListener(this));
        box.addView(messageView);
        box.addView(cancelButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDialogStatus(int status) {
        setDialogStatus(status, "");
    }

    /** Shows a status; states 3 and 4 show the given message, the others their own. */
    public void setDialogStatus(int status, String message) {
        this.status = status;
        Context context = getContext();
        if (status == 0) {
            message = MultiLangManager.getNfcText(context, R.string.dtf_ui_nfc_hint_read_wait, "readDialogWait");
        } else if (status == 1) {
            message = MultiLangManager.getNfcText(context, R.string.dtf_ui_nfc_hint_reading, "readDialogReading");
        } else if (status == 2) {
            message = MultiLangManager.getNfcText(context, R.string.dtf_ui_nfc_hint_read_success, "readDialogSuccess");
        }
        messageView.setText(message);
        // A read under way or done cannot be cancelled.
        cancelButton.setVisibility(status == 1 || status == 2 ? View.GONE : View.VISIBLE);
    }
}

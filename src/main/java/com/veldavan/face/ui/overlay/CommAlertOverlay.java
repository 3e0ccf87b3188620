package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The verification screens' in-page message box: title, message, and one (confirm) or two (cancel,
 * confirm) buttons, reported to a CommAlertOverlayListener. It hides itself when a button is pressed.
 */
public class CommAlertOverlay extends FrameLayout {
    public interface CommAlertOverlayListener {
        void onConfirm();

        void onCancel();
    }

    public final TextView titleView;
    public final TextView messageView;
    public final Button cancelButton;
    public final Button confirmButton;
    public CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context) {
        this(context, null);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        messageView = new TextView(context);
        box.addView(titleView);
        box.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cancelButton.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    /** True: cancel and confirm; false: confirm alone. */
    public void setButtonType(boolean isDouble) {
        cancelButton.setVisibility(isDouble ? View.VISIBLE : View.GONE);
    }

    /** custom: the text is the host app's own and is shown as given. An empty text hides the line. */
    public void setTitleText(String text, boolean custom) {
        setText(titleView, text);
    }

    public void setMessageText(String text, boolean custom) {
        setText(messageView, text);
    }

    public void setCancelText(String text, boolean custom) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text, boolean custom) {
        confirmButton.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confirmButton.setTextColor(color);
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

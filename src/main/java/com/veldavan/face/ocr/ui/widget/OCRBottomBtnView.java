/*
 * Shows the bottom "next" button and switches its background and text colors between enabled and
 * disabled values. The constructor reads those four colors from DocConfig, with bundled colors as
 * fallbacks. Taps on the inner button go to a BottomBtnClickListener built around this view.
 * setOnClickListener only stores a listener in clickListener and does not attach it to any view.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import app.face.ResourceUtils;

import elnedor.BaseOcrView;

import app.leak2.LeakReporter;

import app.config4.VerifySession;

import widgetapi.IBottomBtnView;

import ocr.listener.BottomBtnClickListener;

public class OCRBottomBtnView extends BaseOcrView implements IBottomBtnView {
    public final Button button;
    public OnClickListener clickListener;

    /*************************************下一步button颜色value************************************/
    public int enabledBgColor = Color.WHITE;
    /**
     * All four colors start as white and are replaced in the constructor. A later DocConfig change
     * does not reach an existing view.
     */
    public int enabledTxtColor = Color.WHITE;
    public int disabledBgColor = Color.WHITE;
    public int disabledTxtColor = Color.WHITE;

    public OCRBottomBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button comes from the layout inflated by BaseOcrView. When it is missing,
        // updateState does nothing.
        button = findViewById(R.id.next_btn);
        if (button != null) {
            button.setOnClickListener(new BottomBtnClickListener(this));
        }
        enabledBgColor = LeakReporter.getDocConfig().getNextBgColor(VerifySession.getInstance().getContext(), ResourceUtils.getResourceId("dtf_ocr_theme"));
        enabledTxtColor = LeakReporter.getDocConfig().getNextTxtColor(VerifySession.getInstance().getContext(), R.color.dtf_ocr_white);
        disabledBgColor = LeakReporter.getDocConfig().getNextDisableBgColor(VerifySession.getInstance().getContext(), 2131100156);
        disabledTxtColor = LeakReporter.getDocConfig().getNextDisableTxtColor(VerifySession.getInstance().getContext(), R.color.dtf_ocr_white);

    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_bottom_button;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty text keeps the current label, so a caller can change only the enabled state.
     * The background is recolored only when it is a ColorDrawable; any other drawable keeps its
     * look, while the enabled flag and text color still change.
     */
    public final void updateState(String text, boolean enabled) {
        if (button != null) {
            if (!TextUtils.isEmpty(text)) {
                button.setText(text);
            }
            Drawable background = button.getBackground();
            if (background instanceof ColorDrawable) {
                int color = enabled ? enabledBgColor : disabledBgColor;
                ((ColorDrawable) background).setColor(color);
            }
            button.setEnabled(enabled);
            button.setTextColor(enabled ? enabledTxtColor : disabledTxtColor);
        }
    }
}

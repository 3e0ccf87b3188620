package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The "recognising" veil of the document screens: a line of text over a dimmed page that takes the touches. */
public class OcrLoadingOverlay extends FrameLayout {
    public final TextView loadingText;

    public OcrLoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(0x99000000);
        loadingText = new TextView(context);
        loadingText.setTextColor(0xffffffff);
        addView(loadingText, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}

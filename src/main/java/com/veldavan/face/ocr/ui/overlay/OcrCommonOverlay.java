package com.veldavan.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;

import com.veldavan.face.ui.overlay.CommAlertOverlay;

/** The message box of the document screens (the face screens' alert box). */
public class OcrCommonOverlay extends CommAlertOverlay {
    public OcrCommonOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Records the click for tracking, then forwards it to the bottom button view's own clickListener
 * when one is set.
 */
package ocr.listener;

import android.view.View;

import com.veldavan.face.ocr.ui.widget.OCRBottomBtnView;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

/**
 * 底部按钮，View点击监听
 */
public final class BottomBtnClickListener implements View.OnClickListener {

    public final OCRBottomBtnView view;

    public BottomBtnClickListener(OCRBottomBtnView view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        View.OnClickListener listener = view.clickListener;
        if (listener != null) {
            // The forwarded listener receives null, so it must not rely on its View argument.
            listener.onClick(null);
        }
    }
}

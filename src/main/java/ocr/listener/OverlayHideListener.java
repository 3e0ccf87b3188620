/*
 * Tracks the click and hides the photo source overlay without calling into the fragment, so the
 * user returns to the screen behind it.
 */
package ocr.listener;

import android.view.View;

import com.veldavan.face.ocr.ui.widget.PhotoSourceChooseOverlay;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

/**
 * 隐藏拍照/相册选择弹窗的点击监听
 */
public final class OverlayHideListener implements View.OnClickListener {

    public final PhotoSourceChooseOverlay view;

    public OverlayHideListener(PhotoSourceChooseOverlay view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        view.setVisibility(View.GONE);
    }
}

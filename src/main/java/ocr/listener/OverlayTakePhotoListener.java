/*
 * Handles the take-photo choice in the photo source overlay. Through the overlay's
 * chooseClickListener it reaches the OCRContentFragment and opens the take-photo fragment only
 * when the fragment's iOCRCallback exists and grants permission. It hides the overlay whenever a
 * chooseClickListener is set.
 */
package ocr.listener;

import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.widget.PhotoSourceChooseOverlay;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;
import ocrfragment.ContentSourceChooseCallback;
import chooser.PhotoSourceChooseClickListener;

/**
 * 拍照按钮点击监听
 */
public final class OverlayTakePhotoListener implements View.OnClickListener {

    public final PhotoSourceChooseOverlay view;

    public OverlayTakePhotoListener(PhotoSourceChooseOverlay view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        PhotoSourceChooseOverlay overlay = view;
        PhotoSourceChooseClickListener callback = overlay.chooseClickListener;
        if (callback != null) {
            OCRContentFragment fragment = (OCRContentFragment) ((ContentSourceChooseCallback) callback).fragment;
            // The && short-circuits, so checkPermission is not called when iOCRCallback is null; a
            // false result just skips the camera while the overlay still hides.
            if (fragment.iOCRCallback != null && fragment.iOCRCallback.checkPermission()) {
                fragment.showTakePhotoFragment();
            }
            overlay.setVisibility(View.GONE);
        }
    }
}

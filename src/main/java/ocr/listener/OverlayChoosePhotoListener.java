/*
 * Handles the album choice in the photo source overlay. It tracks the click, reaches the
 * OCRContentFragment through the overlay's chooseClickListener, asks the fragment's iOCRCallback
 * to pick a photo, then hides the overlay.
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
 * 相册选择按钮点击监听
 */
public final class OverlayChoosePhotoListener implements View.OnClickListener {

    public final PhotoSourceChooseOverlay view;

    public OverlayChoosePhotoListener(PhotoSourceChooseOverlay view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        PhotoSourceChooseOverlay overlay = view;
        PhotoSourceChooseClickListener callback = overlay.chooseClickListener;
        if (callback != null) {
            // The casts assume the listener is a ContentSourceChooseCallback holding an
            // OCRContentFragment; any other type throws ClassCastException.
            OCRContentFragment fragment = (OCRContentFragment) ((ContentSourceChooseCallback) callback).fragment;
            if (fragment.iOCRCallback != null) {
                fragment.iOCRCallback.choosePhoto();
            }
            // Hidden even when iOCRCallback is null, but the overlay stays visible when no
            // chooseClickListener is set.
            overlay.setVisibility(View.GONE);
        }
    }
}

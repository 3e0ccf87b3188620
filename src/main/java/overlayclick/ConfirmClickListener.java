package overlayclick;

import android.view.View;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;

/** The confirm button of the photo-requirements overlay: hides the overlay, then tells the callback (retry or re-upload). */
public final class ConfirmClickListener implements View.OnClickListener {
    public final OcrPhotoRequiredOverlay overlay;
    public final IDTUICallBack.MessageBoxCallBack callBack;

    public ConfirmClickListener(OcrPhotoRequiredOverlay overlay, IDTUICallBack.MessageBoxCallBack callBack) {
        this.overlay = overlay;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        overlay.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.onOK();
        }
    }
}

package overlayclick;

import android.view.View;

import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;

/** The exit icon of the photo-requirements overlay: hides the overlay. */
public final class ExitClickListener implements View.OnClickListener {
    public final OcrPhotoRequiredOverlay overlay;

    public ExitClickListener(OcrPhotoRequiredOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.setVisibility(View.GONE);
    }
}

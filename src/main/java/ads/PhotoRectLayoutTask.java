/*
 * Lays out the fragment's photo rectangle mask from the screen width. When the session's
 * recordEnabled flag is set, it first narrows the rect view to half the screen width and posts a
 * MaskUpdateTask so the mask is built on a later turn of the view's queue. Otherwise it builds the
 * mask at once.
 */
package ads;

import android.view.ViewGroup;

import app.config4.VerifySession;
import app.ui.UiUtils;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;

public final class PhotoRectLayoutTask implements Runnable {

    public final OCRTakePhotoFragment fragment;
    public final double rectLeft;
    public final double rectTop;

    public PhotoRectLayoutTask(OCRTakePhotoFragment fragment, double rectLeft, double rectTop) {
        this.fragment = fragment;
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
    }

    @Override
    public final void run() {
        float screenWidth = UiUtils.getScreenSizePx(VerifySession.getInstance().getContext()).x;
        if (VerifySession.getInstance().recordEnabled) {
            fragment.viewPhotoRect = fragment.getPhotoRect();
            ViewGroup.LayoutParams layoutParams = fragment.viewPhotoRect.getLayoutParams();
            layoutParams.width = (int) (screenWidth * 0.5);
            fragment.viewPhotoRect.setLayoutParams(layoutParams);
            // Type 0 makes the posted task cast this object back and call initRectMaskUI with the
            // truncated left and top and the full screen width.
            fragment.viewPhotoRect.post(new MaskUpdateTask(this, screenWidth, 0));
        } else {
            OCRTakePhotoFragment fragment = this.fragment;
            // Truncating matches the posted path, so 12.7 becomes 12.0 here as well.
            double left = (int) rectLeft;
            double top = (int) rectTop;
            fragment.initRectMaskUI(left, top, screenWidth);
        }
    }
}

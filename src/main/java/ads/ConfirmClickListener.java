/*
 * Handles the confirm click on the take-photo fragment. It disables the photo buttons and, at most
 * once per second, hands the taken bitmap and crop rectangle to the OCR activity reached through
 * the callback's lock object. It then asks the stage controller to close the take-photo screen.
 */
package ads;

import agora.common.CostTimer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import app.ocr.OcrActivity;
import app.report3.CydeZaHelper;
import ocrview.IOCRCallback;
import ocrview.OCRTakePhotoCallback;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
    public final OCRTakePhotoFragment fragment;

    public ConfirmClickListener(OCRTakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        // Without a callback nothing happens, and the buttons are not disabled either.
        if (this.fragment.iOCRTakePhotoCallback != null) {
            this.fragment.enableTakePhotoButtons(false);
            OCRTakePhotoCallback callback = this.fragment.iOCRTakePhotoCallback;
            Bitmap bitmap = this.fragment.takenPicture;
            RectF rectForCrop = this.fragment.rectCrop;
            // count holds the last accepted confirm time. For example, a click at 5000 ms is
            // accepted and sets count to 5000, so a second click at 5800 ms (800 ms later) skips
            // the hand-off.
            if (System.currentTimeMillis() - ((CostTimer) callback).count > 1000) {
                ((CostTimer) callback).count = System.currentTimeMillis();
                PreviewSurfaceCallback previewSurfaceCallback = (PreviewSurfaceCallback) ((CostTimer) callback).lock;
                OcrActivity cameraManager = previewSurfaceCallback.cameraManager;
                if (cameraManager != null) {
                    cameraManager.handleCapturedPhoto(bitmap, rectForCrop, "camera");
                } else {
                    RecordService.getInstance().recordEvent(4, "invalidOCRActivity", "errMsg", String.valueOf(previewSurfaceCallback.cameraManager));
                }
            }
            // The close call runs even when the throttle skipped the hand-off.
            IOCRCallback closeCallback = ((PreviewSurfaceCallback) ((CostTimer) this.fragment.iOCRTakePhotoCallback).lock).stageController;
            if (closeCallback != null) {
                closeCallback.onTakePhotoCloseClick();
            }
        }
    }
}

/*
 * Camera callback that sizes the preview view to the screen, logs how long taking a photo took
 * once the surface is destroyed, and forwards errors to the OCR stage controller. Its public
 * fields are set from outside, and FlashToggleListener reads previewView. Every field except
 * takePhotoStartTime is null-checked before use, and if takePhotoStartTime is left at zero the
 * logged cost is the raw current time.
 */
package ads;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.leak2.OCRStage;
import app.ocr.OcrActivity;
import app.ui.UiUtils;
import ocrview.IOCRCallback;
import ocrview.OCRTakePhotoView;
import camera.frame.CameraCallback;
import camera.frame.CameraData;
import camera.frame.CameraPreviewView;

import com.veldavan.face.log.RecordService;

public final class PreviewSurfaceCallback implements CameraCallback {

    public long takePhotoStartTime;
    public OCRTakePhotoView uiCallback;
    public Bitmap previewBitmap;
    public CameraPreviewView previewView;
    public IOCRCallback stageController;
    public OcrActivity cameraManager;

    @Override
    public final void onSurfaceCreated() {
    }

    @Override
    public final void onSurfaceDestroyed() {
        // The elapsed milliseconds are logged with the current stage name, or with a placeholder
        // when no controller is set.
        long elapsed = System.currentTimeMillis() - takePhotoStartTime;
        OCRStage stage = stageController != null ? stageController.getCurrentStage() : null;
        RecordService.getInstance().recordEvent(2, "elneDor", "takePhotoCost",
                String.valueOf(elapsed), "stage",
                stage == null ? "iOCRCallbackIsNull" : stage.name());
        if (uiCallback != null) {
            uiCallback.onVerifyEnd();
        }
    }

    @Override
    public final void onSurfaceChanged(double width, double height) {
        if (previewView != null) {
            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            // -1 is MATCH_PARENT: in portrait the width fills the parent, otherwise the height
            // does; the other side keeps the preview's aspect ratio over the screen's size.
            if (width < height) {
                frameLayoutParams.width = -1;
                // For example, with a 720x1280 preview on a 1080-wide screen, the height becomes
                // 1280 * (1080 / 720) = 1920.
                frameLayoutParams.height = (int) (height * (UiUtils.getScreenSizePx(previewView.getContext()).x / (1 * width)));
            } else {
                frameLayoutParams.height = -1;
                // For example, with a 1280x720 preview on a screen 1080 high, the width becomes
                // 1080 / 720 * 1280 = 1920.
                frameLayoutParams.width = (int) (UiUtils.getScreenSizePx(previewView.getContext()).y / (1.0 * height) * width);
            }
            previewView.setLayoutParams(frameLayoutParams);
            // Color 0 is fully transparent.
            previewView.setBackgroundColor(0);
        }
        if (uiCallback != null) {
            uiCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public final void onPreviewFrame(CameraData cameraData) {
    }

    @Override
    public final void onError(Throwable throwable) {
        RecordService.getInstance().recordException(throwable);
        if (stageController != null) {
            // The exception is recorded first, then the controller receives one fixed code for any
            // error.
            stageController.onError("Z1020");
        }
    }
}

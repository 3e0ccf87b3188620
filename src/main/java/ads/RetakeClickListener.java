/*
 * Handles the retake click. When a callback is set and the last retake was more than a second ago,
 * it drops the preview bitmap and restarts the camera preview. In every case it then disables
 * retake, hides the taken picture and re-enables the photo buttons.
 */
package ads;

import agora.common.CostTimer;

import android.hardware.Camera;
import android.view.View;

import app.report3.CydeZaHelper;
import camera.frame.CameraController;
import ocrview.OCRTakePhotoCallback;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class RetakeClickListener implements View.OnClickListener {
    public final OCRTakePhotoFragment fragment;

    public RetakeClickListener(OCRTakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        if (this.fragment.iOCRTakePhotoCallback != null) {
            OCRTakePhotoCallback callback = this.fragment.iOCRTakePhotoCallback;
            // total stores only this button's last accepted time. The confirm and take-photo
            // clicks use the count and startTime fields instead, so each throttle runs on its own.
            if (System.currentTimeMillis() - ((CostTimer) callback).total > 1000) {
                ((CostTimer) callback).total = System.currentTimeMillis();
                PreviewSurfaceCallback previewSurfaceCallback = (PreviewSurfaceCallback) ((CostTimer) callback).lock;
                previewSurfaceCallback.previewBitmap = null;
                // A missing camera controller or camera skips the restart, but the bitmap has
                // already been cleared.
                CameraController cameraInterface = previewSurfaceCallback.previewView.getCameraInterface();
                if (cameraInterface != null) {
                    Camera camera = cameraInterface.getCamera();
                    if (camera != null) {
                        camera.startPreview();
                    }
                }
            }
        }
        // These UI resets run even with no callback or a throttled click.
        this.fragment.btnRetake.setEnabled(false);
        this.fragment.showTakenPicture(false, null);
        this.fragment.enableTakePhotoButtons(true);
    }
}

/*
 * Handles the shutter click. With a callback set it disables the take-photo button. If the last
 * accepted shot was more than a second ago, it asks the preview's camera controller to take a
 * photo, passing a ProgressConfig built from the callback, the current camera and the value 1.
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

public final class TakePhotoClickListener implements View.OnClickListener {
    public final OCRTakePhotoFragment fragment;

    public TakePhotoClickListener(OCRTakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        if (this.fragment.iOCRTakePhotoCallback != null) {
            // The button is disabled before the throttle check, so a throttled click also leaves
            // it disabled.
            this.fragment.btnTakePhoto.setEnabled(false);
            OCRTakePhotoCallback callback = this.fragment.iOCRTakePhotoCallback;
            if (System.currentTimeMillis() - ((CostTimer) callback).startTime > 1000) {
                ((CostTimer) callback).startTime = System.currentTimeMillis();
                PreviewSurfaceCallback previewSurfaceCallback = (PreviewSurfaceCallback) ((CostTimer) callback).lock;
                // A null preview view or controller skips the shot, but startTime has already been
                // updated, so another try within a second is also ignored.
                if (previewSurfaceCallback.previewView != null) {
                    CameraController cameraInterface = previewSurfaceCallback.previewView.getCameraInterface();
                    if (cameraInterface != null) {
                        Camera camera = cameraInterface.getCamera();
                        cameraInterface.takePhoto(new capture.ProgressConfig((CostTimer) callback, camera, 1));
                    }
                }
            }
        }
    }
}

package camera.frame;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veldavan.face.config.DeviceSetting;

import preview.BriroTraStore;

/** The face screen's camera preview: the camera starts when the surface exists and is released with it. */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    public CameraController cameraInterface;
    public CameraCallback cameraCallback;

    public CameraPreviewView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraController getCameraInterface() {
        return cameraInterface;
    }

    public void setupCamera(Context context, boolean mirror, boolean grayFrameMode) {
        if (cameraInterface == null) {
            cameraInterface = new AndroidCameraController();
        }
        cameraInterface.initCamera(context, mirror, grayFrameMode, new DeviceSetting());
    }

    public void setCameraCallback(CameraCallback callback) {
        cameraCallback = callback;
        if (cameraInterface != null) {
            cameraInterface.setCallback(callback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (cameraCallback != null) {
            cameraCallback.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (cameraInterface != null) {
            cameraInterface.startPreview(holder, 1f, BriroTraStore.previewWidth, BriroTraStore.previewWidth * 3 / 4);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraInterface != null) {
            cameraInterface.releaseCamera();
        }
        if (cameraCallback != null) {
            cameraCallback.onSurfaceDestroyed();
        }
    }
}

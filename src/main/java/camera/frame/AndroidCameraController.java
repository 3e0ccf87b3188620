package camera.frame;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.veldavan.face.config.DeviceSetting;

import java.nio.ByteBuffer;
import java.util.List;

/** The face screen's camera on android.hardware.Camera: the front camera, NV21 preview frames to the callback. */
public final class AndroidCameraController implements CameraController, Camera.PreviewCallback {
    public Camera camera;
    public CameraCallback callback;
    public boolean mirror;
    public int cameraId = -1;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    @Override
    public void initCamera(Context context, boolean mirror, boolean grayFrameMode, DeviceSetting deviceSetting) {
        this.mirror = mirror;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                rotation = info.orientation;
                break;
            }
        }
    }

    @Override
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
        } catch (Throwable t) {
            camera = null;
            if (callback != null) {
                callback.onError(t);
            }
        }
    }

    @Override
    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    @Override
    public void setCallback(CameraCallback cameraCallback) {
        callback = cameraCallback;
    }

    /** Picks the supported preview size nearest to the asked width. */
    @Override
    public void startPreview(SurfaceHolder surfaceHolder, float resolution, int width, int height) {
        startCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.width - width) < Math.abs(best.width - width)) {
                        best = size;
                    }
                }
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (callback != null) {
                callback.onSurfaceChanged(previewWidth, previewHeight);
            }
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback == null || data == null) {
            return;
        }
        CameraData frame = new CameraData();
        frame.buffer = ByteBuffer.wrap(data);
        frame.colorWidth = previewWidth;
        frame.colorHeight = previewHeight;
        frame.previewWidth = previewWidth;
        frame.previewHeight = previewHeight;
        frame.cameraRotation = rotation;
        callback.onPreviewFrame(frame);
    }

    @Override
    public void stopPreview() {
        stopCamera();
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public CameraParams getCameraParams() {
        return new CameraParams();
    }

    @Override
    public int getColorWidth() {
        return previewWidth;
    }

    @Override
    public int getColorHeight() {
        return previewHeight;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }

    @Override
    public int getDepthWidth() {
        return 0;
    }

    @Override
    public int getDepthHeight() {
        return 0;
    }

    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public Rect getROI() {
        return new Rect(0, 0, previewWidth, previewHeight);
    }

    @Override
    public PointF colorToDepth(PointF point) {
        return point;
    }

    @Override
    public void releaseCamera() {
        if (camera != null) {
            stopCamera();
            camera.release();
            camera = null;
        }
    }

    @Override
    public int getCameraViewRotation() {
        return rotation;
    }

    @Override
    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    @Override
    public void turnOnTakePhotoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void turnOffTakePhotoFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public void takePhoto(TakePhotoCallback photoCallback) {
        if (camera != null && photoCallback instanceof Camera.PictureCallback) {
            camera.takePicture(null, null, (Camera.PictureCallback) photoCallback);
        }
    }
}

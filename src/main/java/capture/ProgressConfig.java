package capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import ads.PreviewSurfaceCallback;
import agora.common.CostTimer;
import camera.frame.TakePhotoCallback;

/** The shutter's picture callback of the document camera page: the still goes to the presenter and its page. */
public final class ProgressConfig implements TakePhotoCallback, Camera.PictureCallback {
    public final CostTimer timer;

    /** camera, mode: the shutter's camera and mode 1, its only caller; the still arrives with its camera. */
    public ProgressConfig(CostTimer timer, Camera camera, int mode) {
        this.timer = timer;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        PreviewSurfaceCallback presenter = (PreviewSurfaceCallback) timer.lock;
        presenter.previewBitmap = bitmap;
        if (presenter.uiCallback != null && bitmap != null) {
            presenter.uiCallback.setTakenPicture(bitmap);
        }
    }
}

package app.config4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * The face capture's last camera frame (NV21, kept for the avatar and the result) and the capture's state
 * messages, which the scan-failed events carry.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public byte[] frameBytes;
    public int width;
    public int height;
    public int rotation;
    public Bitmap cachedBitmap;
    public final StringBuilder messages = new StringBuilder();

    public final synchronized String getMessage() {
        return messages.toString();
    }

    public final synchronized void clear() {
        messages.setLength(0);
    }

    /** A retry starts a new attempt: its messages start empty. */
    public final void reset() {
        clear();
    }

    /** Decodes an NV21 frame, turned upright by the camera rotation; null when there is none. */
    public final Bitmap decodeFrame(int width, int height, int rotation, byte[] frame) {
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height * 3 / 2) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(frame, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
            byte[] jpeg = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null || rotation % 360 == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Throwable t) {
            return null;
        }
    }
}

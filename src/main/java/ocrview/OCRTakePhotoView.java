package ocrview;

import android.graphics.Bitmap;

import com.veldavan.face.api.IDTBaseOCRUICallBack;

/** The document screen's camera page. */
public interface OCRTakePhotoView extends IDTBaseOCRUICallBack {
    void setOCRCallback(OCRTakePhotoCallback callback);

    void onSurfaceChanged(double surfaceWidth, double surfaceHeight);

    void setTakenPicture(Bitmap bitmap);
}

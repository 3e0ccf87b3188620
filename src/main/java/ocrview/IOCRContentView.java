package ocrview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.report4.ReportEntry;

import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.network.model.OCRInfo;

/** The document screen's content page (form, photo slot, next button), driven by the OCR controller. */
public interface IOCRContentView extends IDTBaseOCRUICallBack {
    void setOCRCallback(IOCRCallback callback);

    void onPermissionGranted();

    void showLoading();

    void hideLoading();

    void onIdentityResult(OCRInfo ocrInfo, ReportEntry entry);

    void onPhotoTakenCompleted(Bitmap originBitmap, RectF cardRectNorm, String source);

    void finishTakePhotoPage();
}

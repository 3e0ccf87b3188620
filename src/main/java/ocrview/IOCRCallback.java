package ocrview;

import android.graphics.Bitmap;

import ads.PreviewSurfaceCallback;

import app.leak2.OCRStage;
import app.report4.ReportEntry;

import com.veldavan.face.network.model.OCRInfo;

/** The OCR controller as the document pages see it: stages, form check, recognition, camera and exit. */
public interface IOCRCallback {
    OCRStage getCurrentStage();

    OCRStage nextStage(ReportEntry entry);

    String updateOcrInfo(OCRInfo info);

    void startOCRIdentify(Bitmap bitmap, String source);

    void startOCRIdentify(String ossFileName, String zimId);

    void choosePhoto();

    boolean checkPermission();

    PreviewSurfaceCallback getOCRTakePhotoPresenter();

    void onTakePhotoCloseClick();

    void onError(String errorCode);

    void onExit();
}

/*
 * Applies a successful OCR result to its OcrHelper: it clears loading, sends the name and number
 * for a front side or marks the back side done, and passes the captured bitmap to the global OCR
 * listener unless the helper has finished. It then notifies the UI with code 1000 and records a
 * success event with the elapsed time.
 */
package elnedor;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;

import app.report4.ReportEntry;

import ocrview.IOCRContentView;

public class OcrResultTask implements Runnable {
    public final OcrHelper.Callback source;
    public final OCRInfo info;
    public OcrResultTask(OcrHelper.Callback sourceCallback, OCRInfo resultInfo) {
        this.source = sourceCallback;
        this.info = resultInfo;
    }

    public void run() {
        // The side comes from the requesting callback, overwriting the value in the result, and
        // must be set before currentFront reads it.
        this.info.isFront = this.source.isFront;
        OcrHelper controller = this.source.owner;
        controller.setLoading(false);
        boolean currentFront = this.info.isFront;
        if (currentFront) {
            IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener;
            if (ocrResultCallback != null) {
                ocrResultCallback.updateOcrInfo(this.info.name, this.info.num);
            }
        } else {
            controller.backDone = true;
        }

        // Once the helper has finished, only the bitmap update is skipped; the UI notice and the
        // event still run.
        if (!controller.isFinished()) {
            IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener;
            if (ocrResultCallback != null) {
                if (currentFront) {
                    ocrResultCallback.updateFrontBitmap(controller.bitmap);
                } else {
                    ocrResultCallback.updateBackBitmap(controller.bitmap);
                }
            }
        }

        IOCRContentView previewView = controller.uiCallback;
        if (previewView != null) {
            previewView.onIdentityResult(this.info, new ReportEntry("1000"));
        }

        RecordService.getInstance().recordEvent(2, "zimOCRIdentify",
                "status", "success", "resultCode,", "1000", "source", source.source,
                "isFront", String.valueOf(this.source.isFront),
                "cost", String.valueOf(System.currentTimeMillis() - this.source.startTime));
    }
}

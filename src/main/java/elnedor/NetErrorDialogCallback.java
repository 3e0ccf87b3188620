/*
 * Handles a network-error message box during OCR: OK retries identification through the owner's
 * OCR callback with the same file name and zimId, and Cancel records the cancel and reports an
 * error code to the owner.
 */
package elnedor;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

import ocrview.IOCRCallback;

public class NetErrorDialogCallback implements IDTUICallBack.MessageBoxCallBack {
    public final OcrHelper owner;
    public final String zimId;
    public final String errorCode;

    public NetErrorDialogCallback(OcrHelper controllr, String zimId, String errorCode) {
        this.owner = controllr;
        this.zimId = zimId;
        this.errorCode = errorCode;
    }

    @Override
    public void onOK() {
        IOCRCallback ocrCb = this.owner.ocrCallback;
        if (ocrCb != null) {
            ocrCb.startOCRIdentify(this.owner.ossFileName, this.zimId);
        }
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "ocrNetError", "status", "user cancel on net error");
        // Any cancel reports Z1042 unless the original error was Z1028, which is passed through; a
        // null errorCode also gives Z1042.
        String errCode = "Z1042";
        if ("Z1028".equals(this.errorCode)) {
            errCode = "Z1028";
        }
        owner.reportErrorCode(errCode);
    }
}

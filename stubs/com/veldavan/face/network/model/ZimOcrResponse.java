// Stand-in for the face-verification SDK's OCR result model (com.veldavan.face.network.model.ZimOcrResponse),
// parsed from the "data" JSON that OcrResultHandler hands on (RetCodeSub, RetMessageSub, OcrInfo).
package com.veldavan.face.network.model;

public class ZimOcrResponse {
    public String retCode;
    public String retCodeSub;
    public String retMessageSub;
    /** The OCRInfo object as JSON text. */
    public String ocrInfo;

    /** The result object carries only the sub code: it stands for the result code when none is given. */
    public void fixParams() {
        if (retCode == null) {
            retCode = retCodeSub;
        }
    }
}

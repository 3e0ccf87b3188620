// Stand-in for the face-verification SDK's OCR response model (com.veldavan.face.network.model.ZimOcrIdentifyRes),
// parsed from the server's JSON: valid when Code is "200" and a result object is present.
package com.veldavan.face.network.model;

public class ZimOcrIdentifyRes {
    public String Code;
    public String Message;
    public ResultObject ResultObject;

    public static class ResultObject {
        public String RetCodeSub;
        public String RetMessageSub;
        public OCRInfo OcrInfo;
    }

    public boolean isValid() {
        return "200".equals(Code) && ResultObject != null;
    }
}

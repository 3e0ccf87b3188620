// Stand-in for the face-verification SDK's verify response model (com.veldavan.face.network.model.ZimValidateRes),
// parsed from the server's JSON: valid when Code is "200" and a result object is present.
package com.veldavan.face.network.model;

public class ZimValidateRes {
    public String Code;
    public String Message;
    public ResultObject ResultObject;

    public static class ResultObject {
        public String RetCodeSub;
        public String RetMessageSub;
        public String ProductRetCode;
        public String ValidationRetCode;
    }

    public boolean isValid() {
        return "200".equals(Code) && ResultObject != null;
    }

    public String getRetCodeSub() { return ResultObject == null ? null : ResultObject.RetCodeSub; }

    public String getRetMessageSub() { return ResultObject == null ? null : ResultObject.RetMessageSub; }
}

// Stand-in for the face-verification SDK's verify result model (com.veldavan.face.network.model.ZimValidateResponse),
// parsed from the "data" JSON of a verify answer (the server's ResultObject); fixParams copies its fields.
package com.veldavan.face.network.model;

public class ZimValidateResponse {
    public String RetCodeSub;
    public String RetMessageSub;
    public String ValidationRetCode;
    public String retCodeSub;
    public String retMessageSub;
    public String validationRetCode;

    public void fixParams() {
        retCodeSub = RetCodeSub;
        retMessageSub = RetMessageSub;
        validationRetCode = ValidationRetCode;
    }
}

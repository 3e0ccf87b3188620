// Stand-in for the face-verification SDK's result callback (com.veldavan.face.verify.IVerifyResultCallBack).
package com.veldavan.face.verify;

public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String message);
}

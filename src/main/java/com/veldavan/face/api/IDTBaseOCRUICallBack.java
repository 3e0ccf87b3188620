package com.veldavan.face.api;

/** What every page of the document screens answers: back, the message box and the begin/end of its step. */
public interface IDTBaseOCRUICallBack {
    boolean onBackPressed();

    boolean onMessageBoxShow(String title, String msg, String ok, String cancel, String errCode,
                             IDTUICallBack.MessageBoxCallBack callback);

    void onVerifyBegin();

    void onVerifyEnd();
}

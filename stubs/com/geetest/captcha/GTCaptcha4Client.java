// Stand-in for the GeeTest captcha v4 SDK client (vendor AAR, not served): the listener types only.
package com.geetest.captcha;

public class GTCaptcha4Client {
    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public interface OnWebViewShowListener {
        void onWebViewShow();
    }
}

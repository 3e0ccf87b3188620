package com.veldavan.face.api;

import android.os.Bundle;
import android.widget.FrameLayout;

/** The face capture screen that the face presenter drives (default: FaceShowFragment). */
public interface IDTFragmentCallBack extends IDTFragment {
    void setCloseCallBack(ICloseCallBack callBack);

    void setDTCallBack(IDTCallBack callBack);

    void onUILoadSuccess();

    boolean isActive();

    FrameLayout getCameraContainer();

    FrameLayout getPhotinusContainer();

    void onCameraPreviewBegin(int type);

    void onCameraPreviewEnd();

    void onCameraSizeChanged(double width, double height);

    void onFaceTipsUpdateFace(String actionTitle, String tipTitle, Bundle bundle);

    void onTimeChanged(int time, int totalTime);

    void onRetry(int retryCount);

    void onVerifyBegin();

    void onVerifyEnd();

    void onPhotinusBegin();

    void onPhotinusColorUpdate(int color);

    void onPhotinusEnd();

    void onPhotinusInterrupt();

    boolean hasShowMessageBox();

    void hideMessageBox();

    /** A null cancel text shows the OK button alone. Returns whether the box was shown. */
    boolean onMessageBoxShow(String title, String message, String okText, String cancelText, String code,
                             IDTUICallBack.MessageBoxCallBack callback);

    boolean onBackPressed();
}

package com.veldavan.face.api;

import android.view.ViewGroup;

/** The loading and guide screen that FaceLoadingActivity hosts (default: FaceLoadingFragment). */
public interface IDTLoadingFragment extends IDTFragment {
    interface IMessageBoxCB {
        void onOK();

        void onCancel();
    }

    void onUILoadSuccess();

    void setCloseCallBack(ICloseCallBack callBack);

    void showLoadingView();

    void hideLoadingView();

    void showAuthorizationView();

    void hideAuthorizationView();

    ViewGroup getAuthorizationViewContainer();

    /** Shows or hides the back control of the title bar. */
    void initTitleBar(boolean controlEnable);

    /** A null cancel text shows the OK button alone. Returns whether the box was shown. */
    boolean showMessageBox(String title, String message, String okText, String cancelText, String code, IMessageBoxCB callback);
}

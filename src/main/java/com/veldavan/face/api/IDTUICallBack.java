package com.veldavan.face.api;

/** Callbacks of the face screen's own message boxes. */
public interface IDTUICallBack {
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}

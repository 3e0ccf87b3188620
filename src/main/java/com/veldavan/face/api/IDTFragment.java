package com.veldavan.face.api;

/** A verification screen fragment; its close button and back key report through ICloseCallBack. */
public interface IDTFragment {
    interface ICloseCallBack {
        void onBack();

        void onClose();
    }
}

package com.veldavan.face.api;

/** A verification screen fragment; its close button and back key report through ICloseCallBack. */
public interface IDTFragment {
    interface ICloseCallBack {
        void onBack();

        void onClose();
    }

    /** What the screen hands back to the presenter: the capture region and the elder-mode audio switch. */
    interface IDTCallBack {
        void onFaceRegionChange(java.util.Map faceRegionData);

        void onElderAudioSwitch(boolean isAudioOpen);
    }
}

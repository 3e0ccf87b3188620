package control;

import app.ui.ProtoOutput;
import app.webview2.MwcEngine;
import camera2.Options;
import handler.Callback2;
import push.sdk.PushCallbackAdapter;
import render.gl.Child;

import java.util.List;

/** The controls and events of a camera source, as CameraView forwards them. */
public interface Control {
    void onZoomChanged(int zoomLevel);

    void onFocus(Options options);

    void onFaces(List faces);

    boolean isRunning();

    void setMute(boolean mute);

    void onEvent(MwcEngine event);

    Child asCallback();

    long getPosition();

    void onStateChanged(int state);

    void setPaused(boolean pause);

    boolean handleRequest(ProtoOutput request);

    void setVisible(boolean visible);

    void onProgress(int progress);

    void applySize();

    void onSize(PushCallbackAdapter size);

    void pausePreview();

    void releaseCamera();

    void resumePreview();

    void setExposureCompensation(int exposureCompensation);

    void stopPreview();

    void setLevel(int level);

    void onStatus(int status);

    int getState();

    int getMode();

    Options getInfo();

    void setCallback(Callback2 callback);

    long getDuration();

    void applyRequest(ProtoOutput request);

    int getIndex();

    int getMaxZoomLevel();

    void setEnabled(boolean enable);
}

package app.recording;

import camera2.CameraView;

/** A source of the media pipeline: its camera view and the listener attached to it. */
public final class ListenerEntry {
    public CameraView cameraView;
    public Object listener;
}

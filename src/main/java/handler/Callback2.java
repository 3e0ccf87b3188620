package handler;

/** What a camera source reports its events to (CameraView.setCallback). */
public interface Callback2 {
}

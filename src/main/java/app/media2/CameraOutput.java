package app.media2;

/** The camera module's output: facing (0 front, 1 back), capture and preview sizes (app.geometry.Size2). */
public final class CameraOutput {
    public int facing;
    public Object captureSize;
    public Object previewSize;
}

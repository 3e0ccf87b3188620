package app.media2;

/** The live source's camera module: its input is the camera preview (preview.CameraPreview). */
public final class GameResource {
    public Object input;
}

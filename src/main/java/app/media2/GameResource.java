package app.media2;

import android.os.Handler;
import android.os.Looper;

import preview.CameraPreview;

/**
 * The live source's camera module: its input is the camera preview (preview.CameraPreview), its
 * output the camera setup, its controller the live stream controller; its tasks run on the main thread.
 */
public final class GameResource {
    public Object input;
    public Object output = new CameraOutput();
    public Object controller;
    public boolean previewing;
    public boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GameResource() {
    }

    public GameResource(Object controller) {
        this.controller = controller;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void start() {
        running = true;
    }

    /** Stops the camera: the preview input stops and the module is no longer previewing. */
    public void stop() {
        running = false;
        previewing = false;
        CameraPreview preview = (CameraPreview) input;
        if (preview != null) {
            preview.stopPreview();
        }
    }
}

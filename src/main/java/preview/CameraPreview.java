/*
 * Preview backed by a camera view: metadata is forwarded to the camera, getPlayer hands
 * attachSurface the camera or, without one, the node, and stopPreview tears the camera down and
 * unlinks it from the pipeline.
 */
package preview;

import app.device.DefaultHttpRequester;

import camera2.CameraView;

import app.session.MediaPipeline;

import app.recording.AppConfig;

import app.frame.FrameListener;

import notice.Notifier;

import core.CoreHolder;

/**
 * With no constructor of its own it uses PreviewHolder's no-argument one, so engine and listeners
 * stay null until assigned.
 */
public final class CameraPreview extends PreviewHolder implements Notifier {
    public CameraView     camera;
    /** The camera input the live source built for this preview, the node it feeds, and the frame callback. */
    public app.pipeline.CameraInputPipeline pipeline;
    public FrameListener node;
    public DefaultHttpRequester frameCallback;

    public final void setFrameCallback(DefaultHttpRequester callback) {
        this.frameCallback = callback;
    }

    @Override
    public final void onMetadata(DefaultHttpRequester params) {
        CameraView      cam; //<-- 相机视图

        cam     = camera;
        if (cam != null)
            cam .onMetadata(params);
    }

    @Override
    public final FrameListener getPlayer() {
        return   this .camera != null ? this.camera : node;
    }

    /**
     * Locked, and returns at once when no camera is set, so repeat calls do nothing. The camera is
     * stopped and released before being detached from the pipeline's engine; camera, listeners and
     * engine are then cleared. Any Exception or Error on the way is swallowed.
     */
    public final synchronized void stopPreview() {
        CameraView      cam;  //<-- 相机视图
        MediaPipeline   pipeline; //<-- 流水线
        AppConfig       core;

        if (camera      == null)
            return;
        try {
            camera      . stopPreview();
            pipeline    = (MediaPipeline) (this.engine);
            cam         = camera;
            core        = pipeline != null ? pipeline.engine : null;
            cam         . releaseCamera();
            if (core != null)
                core    . detach(cam);
            camera      = null;
            CoreHolder.INSTANCE.getClass();
            this.listeners      = null;
            this.engine = null;
        } catch (Exception | Error e) { }

    }
}

package preview;

import app.device.DefaultHttpRequester;

import camera2.CameraView;

import app.session.MediaPipeline;

import app.engine.AppConfig;

import app.frame.FrameListener;

import app.notify.Notifier;

import app.core.CoreInfo;

import app.core.CoreHolder;

public final class CameraPreview extends PreviewHolder implements Notifier {
    public CameraView     camera;

    @Override
    public final void applyParams(DefaultHttpRequester params) {
        CameraView      cam; //<-- 相机视图

        cam     = camera;
        if (cam != null)
            cam .onMetadata(params);
    }

    @Override
    public final FrameListener getPlayer() {
        return   this .camera;
    }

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
            core        = pipeline.engine;
            cam         . release();
            core        . detach(cam).commit();
            camera      = null;
            int level   = CoreInfo.level;
            CoreHolder.instance.getClass();
            this.listeners      = null;
            this.engine = null;
        } catch (Exception | Error e) { }

    }
}

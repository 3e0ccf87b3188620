package oh;

import camera.PreviewConfig;

import engine.EngineWrapper;
import engine.TextureInfo;

import app.callback2.MMLiveEngine;

/**
 * Kind 19: once the camera texture has a new surface, the engine's preview moves onto it with the
 * camera config it had (nothing happens while no preview was started).
 */
public final class SurfaceUpdateTask implements Runnable {
    private final EngineWrapper wrapper;
    private final PreviewConfig config;
    private final int kind;

    public SurfaceUpdateTask(EngineWrapper wrapper, PreviewConfig config, int kind) {
        this.wrapper = wrapper;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        MMLiveEngine engine = wrapper.engine;
        TextureInfo texture = wrapper.cameraTexture;
        if (kind != 19 || engine == null || config == null || texture == null) {
            return;
        }
        PreviewConfig moved = new PreviewConfig(config.id, config.width, config.height, config.format, texture.getSurface());
        moved.frameRate = config.frameRate;
        moved.rotation = config.rotation;
        engine.updateCameraConfiguration(moved);
    }
}

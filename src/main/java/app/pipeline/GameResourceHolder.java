package app.pipeline;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.options.MediaOptions;
import app.pools.ObjectPool;
import app.push.RegionCalculator;
import app.queues.FrameQueue;
import app.recording.AppConfig;
import app.render.base.BaseNode;

/** The camera capture of an input pipeline (region crop); it feeds the pipeline its frames. */
public class GameResourceHolder extends BaseNode {
    public Object frameLock;
    public Object pendingFrame;
    public Object lastFrame;
    public int frameTimeoutMs;
    public boolean stopped;
    public int frameCount;
    public long lastFrameTime;
    public ObjectPool bufferPool;
    public FrameQueue frameQueue;
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public Surface inputSurface;
    public int frameWidth;
    public int frameHeight;
    public boolean released;
    public long startTime;
    public AppConfig renderer;
    public MediaOptions parameters;
    public RegionCalculator regionCalculator;
    public FrameStats stats;
}

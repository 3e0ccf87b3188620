/*
 * Creates one shared LiveEngineWrapper at class load, constructed with 12 and given a new
 * FrameBuffer as its target.
 */
package push.sdk;

import app.stats.LiveEngineWrapper;

import framebuffer.FrameBuffer;

public abstract class PoolHolder {
    public static final LiveEngineWrapper POOL;

    static {
        LiveEngineWrapper liveEngineWrapper = new LiveEngineWrapper(12);
        liveEngineWrapper.target = new FrameBuffer();
        POOL = liveEngineWrapper;
    }
}

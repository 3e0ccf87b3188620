package app.effect;

import detection.FrameResultListener;
import filter.GlFilter;
import push.sdk.FrameResult;

/** The overlay layer of a multi-layer effect; it keeps each frame's detection result for its draw. */
public class HandLayer extends GlFilter implements FrameResultListener {
    public FrameResult frameResult;

    @Override
    public void onStateChanged(FrameResult state) {
        frameResult = state;
    }
}

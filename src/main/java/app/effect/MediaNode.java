package app.effect;

import filter.GlFilter;
import push.sdk.FrameResult;

/**
 * A filter fed by a fixed number of inputs: {@link #setInput} binds a source to a slot. mode and
 * lineWidth are set under {@link #stateLock}; the latest
 * detection result is kept.
 */
public class MediaNode extends GlFilter {
    public final Object stateLock = new Object();
    public final GlFilter[] inputs;
    public int mode;
    public float lineWidth;
    public FrameResult frameResult;

    public MediaNode(int inputCount) {
        this.inputs = new GlFilter[inputCount];
    }

    public void setInput(GlFilter source, int index) {
        synchronized (inputLock) {
            inputs[index] = source;
        }
    }

    public void onStateChanged(FrameResult frameResult) {
        synchronized (stateLock) {
            this.frameResult = frameResult;
        }
    }
}

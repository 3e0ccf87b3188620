package app.effect;

import detection.FrameResultListener;
import filter.RenderNode;

/**
 * Render node that also receives per-frame detection results; stateLock guards its per-frame
 * updates.
 */
public abstract class BaseRenderNode extends RenderNode implements FrameResultListener {
    public final Object stateLock = new Object();

}

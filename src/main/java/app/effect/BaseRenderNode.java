package app.effect;

import detection.FrameResultListener;
import filter.RenderNode;

/**
 * Render node that also receives per-frame detection results; adds no members.
 */
public abstract class BaseRenderNode extends RenderNode implements FrameResultListener {

}

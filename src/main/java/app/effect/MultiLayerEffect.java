/*
 * Render node that pairs a base texture filter with a hand layer. Frame state goes only to the
 * hand layer, while destroy and pause run the superclass step first and then reach each layer that
 * is non-null.
 */
package app.effect;

import push.sdk.FrameResult;
import app.ads.view.TextureRotationFilter;

public final class MultiLayerEffect extends BaseRenderNode {
    public TextureRotationFilter baseLayer;
    public HandLayer overlayLayer;
    public float layerScale;

    @Override
    public final void onStateChanged(FrameResult frameResult) {
        if (overlayLayer != null)
            overlayLayer.onStateChanged(frameResult);
    }

    @Override
    public final synchronized void destroy() {
        super.destroy();
        if (baseLayer != null)
            baseLayer.destroy();
        if (overlayLayer != null)
            overlayLayer.destroy();
    }

    @Override
    public final void pause() {
        super.pause();
        if (baseLayer != null)
            baseLayer.pause();
        if (overlayLayer != null)
            overlayLayer.pause();
    }

}

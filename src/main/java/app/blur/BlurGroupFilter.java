/*
 * Sizes the blur chain for each new source child: the horizontal, vertical and blend passes get a
 * reduced size and the output filter gets the child's full size, then the base node handles the
 * frame. State updates go only to the output filter.
 */
package app.blur;

import app.effect.BaseRenderNode;
import push.sdk.FrameResult;
import render.gl.Child;

public final class BlurGroupFilter extends BaseRenderNode {

    public BlendFilter blendPass;
    public OutputFilter outputFilter;
    public DirectionalBlurFilter horizontalPass;
    public DirectionalBlurFilter verticalPass;

    @Override public final synchronized void destroy() {
        super.destroy();
    }

    @Override
    public final void onStateChanged(FrameResult state) {
        if(this.outputFilter != null) {
            this.outputFilter.frameResult = state;
        }
    }

    @Override
    public final void onFrameAvailable(int fragment, Child child, boolean needAudio) {
        if(!sources.contains(child)) {
            // blur passes run at half size, capped at 360x480; the output keeps the full size
            int w = Math.min(child.width / 2, 360);
            // For a 1280x720 child, w = min(640, 360) = 360 and h = min(360, 480) = 360.
            int h = Math.min(child.height / 2, 480);

            horizontalPass.setSize(w, h);
            verticalPass.setSize(w, h);
            blendPass.setSize(w, h);
            outputFilter.setSize(child.width, child.height);
        }
        super.onFrameAvailable(fragment, child, needAudio);
    }

}

/*
 * Preview whose frame source for attachSurface is the screen holder, which may be null.
 */
package preview;

import camera2.BrowserActivityHolder;

import app.frame.FrameListener;

public final class SurfacePreview  extends PreviewHolder {
    public BrowserActivityHolder screen;

    @Override
    public final FrameListener getPlayer()
    {
        return    this.screen;
    }
}

package camera2;

import app.frame.FrameListener;
import filter.GlFilter;
import render.gl.Child;

/** A screen source's node (preview.SurfacePreview.screen): its frames come from itself. */
public final class BrowserActivityHolder extends GlFilter implements FrameListener {
    @Override
    public Child getTarget() {
        return this;
    }
}

package app.blur;

import filter.GlFilter;
import push.sdk.FrameResult;

/** The last pass of a blur group, at full size; the group hands it each frame's detection result. */
public class OutputFilter extends GlFilter {
    public FrameResult frameResult;
}

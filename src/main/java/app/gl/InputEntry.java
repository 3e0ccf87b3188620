package app.gl;

import app.nodes.TextureNode;
import app.pipeline.CameraInputPipeline;

/** A session's entry for an input pipeline and the output node drawn from it. */
public final class InputEntry {
    public CameraInputPipeline pipeline;
    public TextureNode outputNode;
}

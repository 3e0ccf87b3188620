package app.runnables;

import app.gl.InputEntry;
import app.nodes.TextureNode;
import app.session.MediaPipeline;

/** Kind 3: attaches an input's output node to the session's render graph on the render thread. */
public final class InputAttachTask implements Runnable {
    public final int kind;
    public final MediaPipeline session;
    public final TextureNode node;
    public final InputEntry entry;

    public InputAttachTask(int kind, MediaPipeline session, TextureNode node, InputEntry entry) {
        this.kind = kind;
        this.session = session;
        this.node = node;
        this.entry = entry;
    }

    @Override
    public void run() {
        if (kind == 3 && session.renderGraph != null) {
            session.renderGraph.addNode(node);
        }
    }
}

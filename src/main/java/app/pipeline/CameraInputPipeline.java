package app.pipeline;

import app.frame.FrameListener;
import app.geometry.Size2;
import app.media2.CameraOutput;
import app.nodes.FilterNode;
import app.render.base.BaseNode;

import java.util.ArrayList;

/**
 * A camera input of the session: its capture, input filter, output size and the camera output it was configured with.
 * It is the frame source its preview hands the media pipeline (CameraPreview.node).
 */
public final class CameraInputPipeline extends BaseNode implements FrameListener {
    public ArrayList<Object> sources;
    public ArrayList<Object> outputs;
    public ArrayList<Object> filters;
    public float scale;
    public GameResourceHolder capture;
    public FilterNode inputFilter;
    public Size2 outputSize;
    public CameraOutput cameraOutput;
    public final ArrayList<BaseNode> nodes = new ArrayList<>();

    public void addNode(BaseNode node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public render.gl.Child getTarget() {
        return this;
    }

    public void configure(CameraOutput output) {
        this.cameraOutput = output;
    }
}

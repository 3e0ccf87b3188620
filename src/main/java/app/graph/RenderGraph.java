package app.graph;

import app.blend.BlendNode;
import app.nodes.FilterNode;
import app.nodes.TextureNode;
import app.render.base.BaseNode;

import java.util.ArrayList;

/**
 * The live source's render graph (the controller's preview module): its nodes, the head and terminal
 * nodes, and the output size. The nodes are GL filters and draw nothing here.
 */
public class RenderGraph extends TextureNode {
    public ArrayList<Object> nodes;
    public boolean sizeLocked;
    public int layoutMode;
    public FilterNode headFilter;
    public FilterNode firstFilter;
    public FilterNode secondFilter;
    public BlendNode terminalBlend;
    public BlendNode secondBlend;
    public OutputStage outputStage;
    public BaseNode initialNode;
    public BaseNode terminalNode;
    public int outputWidth;
    public int outputHeight;

    public void setInitialNode(BaseNode node) {
        initialNode = node;
        addNode(node);
    }

    public void setTerminalNode(BaseNode node) {
        terminalNode = node;
        addNode(node);
    }

    public void addNode(BaseNode node) {
        synchronized (nodes) {
            if (!nodes.contains(node)) {
                nodes.add(node);
            }
        }
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }
}

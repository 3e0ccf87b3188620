package filter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.ResultListener2;
import render.gl.Child;

/**
 * A group node of the render graph: frames from outside go to its head filters; frames from its
 * tail filters are drawn into this node's own buffer and passed on to its targets. As a filter it
 * also takes a place in a node tree ({@link #parent}, {@link #children}); {@link #childNodes} holds
 * the filters inside the group.
 */
public abstract class RenderNode extends GlFilter {
    /** Every node that has fed this one, in first-seen order. */
    public final CopyOnWriteArrayList<Child> sources = new CopyOnWriteArrayList<>();
    public final ArrayList<GlFilter> childNodes = new ArrayList<>();
    public final ArrayList<GlFilter> headFilters = new ArrayList<>();
    public final ArrayList<GlFilter> tailFilters = new ArrayList<>();

    @Override
    public void onResult(int texture, Child source, boolean newData) {
        onFrameAvailable(texture, source, newData);
    }

    public void onFrameAvailable(int texture, Child child, boolean newData) {
        if (!sources.contains(child)) {
            sources.add(child);
        }
        if (tailFilters.contains(child)) {
            setSize(child.width, child.height);
            textureIn = texture;
            textureId = texture;
            needsRender = newData;
            render();
            return;
        }
        for (GlFilter head : new ArrayList<>(headFilters)) {
            head.onResult(texture, child, newData);
        }
    }

    public void addTarget(ResultListener2 target) {
        addListener(target);
    }

    public void removeTarget(ResultListener2 target) {
        removeListener(target);
    }

    public void onHeadFilterAdded(GlFilter filter) {
        headFilters.add(filter);
    }

    public void onHeadFilterRemoved(GlFilter filter) {
        headFilters.remove(filter);
    }

    public void onTailFilterAdded(GlFilter filter) {
        tailFilters.add(filter);
    }

    public void onTailFilterRemoved(GlFilter filter) {
        tailFilters.remove(filter);
    }

    public void onMiddleFilterAdded(GlFilter filter) {
    }

    public void onMiddleFilterRemoved(GlFilter filter) {
    }

    /** Takes a filter into the group as a head: frames from outside reach it. */
    public void registerChild(GlFilter filter) {
        childNodes.add(filter);
        onHeadFilterAdded(filter);
    }

    /** Takes a filter into the group as a tail: its frames become this node's output. */
    public void attachChild(GlFilter filter) {
        if (!childNodes.contains(filter)) {
            childNodes.add(filter);
        }
        onTailFilterAdded(filter);
        filter.addTarget(this);
    }

    public void unlinkChild(GlFilter filter) {
        onTailFilterRemoved(filter);
        filter.removeTarget(this);
    }

    public void onChildLinked(GlFilter filter) {
        if (!childNodes.contains(filter)) {
            childNodes.add(filter);
        }
        onMiddleFilterAdded(filter);
    }

    public void detachChild(GlFilter filter) {
        childNodes.remove(filter);
        onMiddleFilterRemoved(filter);
    }

    /**
     * Starts the group afresh: the nodes that fed it are forgotten and, with refresh, the output
     * buffer is dropped so the next frame builds it at the new size. Groups inside it reset one
     * level deeper.
     */
    public void reset(int depth, Child anchor, boolean refresh) {
        sources.clear();
        if (refresh && frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        for (GlFilter node : new ArrayList<>(childNodes)) {
            if (node instanceof RenderNode) {
                ((RenderNode) node).reset(depth + 1, this, refresh);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        sources.clear();
    }
}

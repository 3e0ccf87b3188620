package filter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.ResultListener2;
import render.gl.Child;

/**
 * A group node of the render graph: frames from outside go to its head filters; frames from its
 * tail filters are drawn into this node's own buffer and passed on to its targets.
 */
public abstract class RenderNode extends Child implements ResultListener2 {
    /** Every node that has fed this one, in first-seen order. */
    public final CopyOnWriteArrayList<Child> children = new CopyOnWriteArrayList<>();
    public final ArrayList<GlFilter> headFilters = new ArrayList<>();
    public final ArrayList<GlFilter> tailFilters = new ArrayList<>();

    @Override
    public void onResult(int texture, Child source, boolean newData) {
        onFrameAvailable(texture, source, newData);
    }

    public void onFrameAvailable(int texture, Child child, boolean newData) {
        if (!children.contains(child)) {
            children.add(child);
        }
        if (tailFilters.contains(child)) {
            width = child.width;
            height = child.height;
            textureIn = texture;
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

    @Override
    public void destroy() {
        super.destroy();
        children.clear();
    }
}

package app.render.base;

import filter.GlFilter;

/** A node of the live source's render graph: a GL filter with the flags the graph sets (it draws nothing here). */
public abstract class BaseNode extends GlFilter {
    public boolean isActive;
    public boolean isDirty;
    public boolean isVisible = true;
}

package app.blur;

import filter.GlFilter;

/** The blend pass of a blur group: runs at the blur passes' reduced size. */
public class BlendFilter extends GlFilter {
}

package app.camera;

import filter.GlFilter;

/** The camera pipeline's output renderer, sized with the pipeline. */
public class Renderer extends GlFilter {
}

package app.frame;

import render.gl.Child;

/** A frame source of the media pipeline: the graph node its frames come from. */
public interface FrameListener {
    Child getTarget();
}

package app.pipeline;

/** Frame counts of a camera capture. */
public final class FrameStats {
    public int frames;
}

package timer;

/** Counts rendered frames while active; the renderer runs the callback once at frame 300. */
public final class FrameTimer {
    public boolean active;
    public int frameCount;
    public Runnable callback;
}

package app.push.core;

/** A renderer of an overlay, handed back to that overlay when its display time is over. */
public final class TimelineEntry {
    public Object overlay;
    public Object renderer;
}

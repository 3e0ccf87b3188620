package event;

/** Ties a timed track to its scene and the element it shows, so the track can remove itself. */
public final class EventManager {
    public Object owner;
    public Object sticker;
}

package app.recording;

/** What owns a recording session ({@link Callback2#owner}): the media pipeline's engine. */
public interface SessionOwner {
}

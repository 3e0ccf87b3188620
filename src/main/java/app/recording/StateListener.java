package app.recording;

/** A listener on the recording message bus for status events. */
public interface StateListener {
}

package app.recording;

/** A listener on the recording message bus for frame events. */
public interface MessageListener {
}

package app.recording;

/** A listener on the recording message bus for error events. */
public interface QueryTask {
}

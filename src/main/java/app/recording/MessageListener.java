package app.recording;

/** A listener on the recording message bus for frame events. */
public interface MessageListener {
    /** A pusher's error or status (the live stream controller's error relay), by its handle. */
    default void onPushError(int error, int arg, Object pipelineHandle) {
    }

    default void onPushStatus(int status, int arg, Object pipelineHandle) {
    }
}

package app.recording;

/** A listener on the recording message bus for error events. */
public interface QueryTask {
    /** A pusher stopped or was removed (the live stream controller's lifecycle relay), by its handle. */
    default void onPusherStopped(Object pipelineHandle) {
    }

    default void onPusherRemoved(Object pipelineHandle) {
    }
}

package app.recording;

/** A listener on the recording message bus for status events. */
public interface StateListener {
    /** A pusher's event (the live stream controller's forwarder); type, its parameter and the pusher's handle. */
    default void onPusherEvent(int type, int param, Object pipelineHandle) {
    }
}

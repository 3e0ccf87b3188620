package errors;

import app.push.MonitorConfig;

/**
 * Receiver for events.
 */
public interface EventSink {

    /**
     * Whether this sink is enabled.
     */
    boolean isEnabled();

    /**
     * Delivers the given event.
     * @param event the event to deliver
     */
    void dispatch(MonitorConfig event);

}

package app.recording;

/** The process-wide slot for the newest pipeline's message bus. */
public final class MessageBusHolder {
    public static final Object LOCK = new Object();
    public static ChatType instance;
}

package mk.offline;

/** Page events (progress, title) an MKWebView forwards to whoever listens, with the last progress sent. */
public final class MessageData {
    public boolean enabled = true;
    public Integer lastProgress;
    public EventListener listener;

    public interface EventListener {
        void onEvent(String event, String data);
    }

    public void notifyEvent(String event, String data) {
        if (listener != null) listener.onEvent(event, data);
    }
}

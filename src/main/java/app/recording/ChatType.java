package app.recording;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The recording message bus, a handler on the event thread. Listeners are not added or removed
 * directly: requests wait in the add and remove sets.
 */
public final class ChatType extends Handler {
    public boolean started;
    public boolean paused;
    public boolean released;
    public CopyOnWriteArraySet<MessageListener> frameAddListeners;
    public CopyOnWriteArraySet<StateListener> statusAddListeners;
    public CopyOnWriteArraySet<QueryTask> errorAddListeners;
    public CopyOnWriteArraySet<StateListener> statusRemoveListeners;
    public CopyOnWriteArraySet<MessageListener> frameRemoveListeners;
    public CopyOnWriteArraySet<QueryTask> errorRemoveListeners;

    public ChatType(Looper looper) {
        super(looper);
    }
}

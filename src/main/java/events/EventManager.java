package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import talvetra.com.mklibrary.globalevent.MKEventManager;

/** The app-wide bus of MK global events: dispatch hands an event to every listener on the bus. */
public final class EventManager {
    public interface Listener {
        void onEvent(MKEventManager.Event event);
    }

    private static final EventManager INSTANCE = new EventManager();

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void dispatch(MKEventManager.Event event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }
}

package app.http;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Factory that creates {@link CompositeEventListener} instances sharing one list of event listeners.
 */
public final class ListenerFactory implements EventListener.Factory {
    public ArrayList<EventListener> listeners;

    @Override public EventListener create(Call call) {
        final CompositeEventListener compositeEventListener = new CompositeEventListener();
        // Every composite gets this same list, not a copy, so later changes to it reach all calls.
        compositeEventListener.listeners = this.listeners;

        return compositeEventListener;
    }
}

package talvetra.com.mklibrary.globalevent;

import java.util.Map;

/** The MK global events: an event has a name, the sides it goes to ("native", pages) and its data. */
public final class MKEventManager {
    private MKEventManager() {}

    public static final class Event {
        public final String name;
        public String[] targets;
        public Map<String, ?> data;

        public Event(String name) {
            this.name = name;
        }
    }
}

package timer;

import sync.Registry;

/** The frame timers, by id, that the beauty renderer advances on every drawn frame. */
public final class TimerHost {
    public static final Registry registry = new Registry();

    private TimerHost() {
    }
}

/*
 * Defers a state transition to a StateTracker. The constructor captures the source and target
 * states, a timestamp and the force flag, and requires a non-null owner. When run, these are
 * passed unchanged to the owner's handleTransition, with null as the last argument.
 */
package app.analytics2;

import java.util.Objects;

public final class DeferredCall implements Runnable {
    public final TrackedState source;
    public final TrackedState target;
    public final long timestamp;
    public final boolean useDefault;
    public final StateTracker owner;

    public DeferredCall(StateTracker owner, TrackedState source, TrackedState target, long timestamp, boolean force) {
        this.source = source;
        this.target = target;
        this.timestamp = timestamp;
        // Holds the force argument under a different name.
        this.useDefault = force;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        TrackedState state = this.source;
        long time = this.timestamp;
        boolean flag = this.useDefault;
        this.owner.handleTransition(state, target, time, flag, null);
    }
}

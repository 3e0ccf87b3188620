/*
 * Runnable that resets fields of a StateTracker. Mode 0 restores activeState from savedState; any
 * other mode clears savedState. The constructor stores the mode and requires a non-null owner.
 */
package app.analytics2;

import java.util.Objects;

public final class ResetTask implements Runnable {
    public final int mode;
    public final StateTracker owner;

    public ResetTask(StateTracker owner, int mode) {
        this.mode = mode;
        // Both branches do the same thing, so a null owner throws NullPointerException whatever
        // the mode.
        switch(mode) {
            case 1: {
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
            default: {
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
        }
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.owner.activeState = this.owner.savedState;
                return;
            }
            default: {
                this.owner.savedState = null;
                return;
            }
        }
    }
}

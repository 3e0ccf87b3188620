/*
 * Tracker base whose constructor passes 0 to Tracker.
 */
package app.effect;

public abstract class BaseTracker extends Tracker {
    protected BaseTracker() {
        super(0);
    }

}

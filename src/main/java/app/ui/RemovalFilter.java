/*
 * Decides whether a queued item belongs to a given runnable; MessageDispatcher.removeMatching
 * deletes every item it matches.
 */
package app.ui;

public interface RemovalFilter {
    boolean matches(Object item, Runnable target);
}

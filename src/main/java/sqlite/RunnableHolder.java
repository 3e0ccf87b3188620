/*
 * Immutable wrapper holding one Runnable, fixed at construction.
 */
package sqlite;

public final class RunnableHolder {
    public final Runnable runnable;

    public RunnableHolder(Runnable runnable) {
        this.runnable = runnable;
    }
}

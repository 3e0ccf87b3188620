/*
 * Clears a pooled object before it goes back to its pool.
 */
package pool;

public interface Resetter {
    void reset(Object obj);
}

/*
 * Implemented by pooled objects that expose a ReleaseState for their pool.
 */
package pool;

public interface Poolable {
    ReleaseState getReleaseState();
}

/*
 * Supplies a fresh object when its pool has none to reuse.
 */
package pool;

public interface Factory {
    Object create();
}

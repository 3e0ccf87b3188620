/*
 * Supplies one untyped value, read on demand through get().
 */
package app.callbacks2;

public interface ValueProvider {
    Object get();
}

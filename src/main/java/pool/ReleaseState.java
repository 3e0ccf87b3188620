/*
 * Release flag set and cleared by a pool; volatile so other threads see changes.
 */
package pool;

public final class ReleaseState {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}

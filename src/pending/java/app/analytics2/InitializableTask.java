/*
 * Base task that allows initialization only once. initialize runs the subclass hook, counts the
 * call on the shared handler, and then sets the flag. checkInitialized throws until that has
 * happened.
 */
package app.analytics2;

public abstract class InitializableTask extends ScopedTask {
    public boolean initialized;

    public final void checkInitialized() {
        if(!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if(this.initialized) {
            throw new IllegalStateException("Can\'t initialize twice");
        }

        // The hook runs before the count and flag change, so if it throws, initialize can be
        // called again.
        this.onInitialize();
        ++this.options.initializedCount;
        this.initialized = true;
    }

    public abstract void onInitialize();

    public InitializableTask(AdLoadHandler handler) {
        super(handler);
        // Each construction is counted on the handler, whether or not initialize is ever called.
        ++handler.createdCount;
    }
}

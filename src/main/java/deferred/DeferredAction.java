package deferred;

/** Work handed to a task runner to be done later (ActionRunnable kind 17 performs it). */
public interface DeferredAction {
    void perform();
}

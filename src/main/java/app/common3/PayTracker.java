package app.common3;

/** Log helpers of the live pipeline. */
public final class PayTracker {
    /** The calling thread's name and id, for logs that tell GL and UI work apart. */
    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return thread.getName() + "(" + thread.getId() + ")";
    }
}

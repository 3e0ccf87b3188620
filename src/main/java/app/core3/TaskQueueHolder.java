package app.core3;

/**
 * The log SDK's upload queue state as ActivityTracker drives it: enabled while the app is in the
 * foreground; workers wait on lock and are woken when the app comes back, unless the server's
 * request status is 600.
 */
public final class TaskQueueHolder {
   public volatile boolean enabled;
   public final Object lock = new Object();
   public final RequestCounter requestCounter = new RequestCounter();

   /** The status the upload server last answered. */
   public static final class RequestCounter {
      public volatile int status;
   }
}

package executor;

/**
 * A task whose work runs off the main thread and whose outcome WorkerHandler (mode 3, message 1) hands back
 * on the handler's thread: finish, then onPostExecute, then onSuccess or onError. An interrupted task is only
 * finished.
 */
public abstract class BackgroundTask {
    public volatile boolean interrupted;

    /** Called first when the outcome is handled, also for an interrupted task. */
    public void finish() {}

    public void onPostExecute() {}

    public abstract void onSuccess(Object result);

    public abstract void onError(Exception error);
}

package executor;

/** The outcome of a BackgroundTask sent to WorkerHandler mode 3: the task with its result or error. */
public final class TaskMessage {
    public final BackgroundTask task;
    public final Object result;
    public final Throwable error;

    public TaskMessage(BackgroundTask task, Object result, Throwable error) {
        this.task = task;
        this.result = result;
        this.error = error;
    }
}

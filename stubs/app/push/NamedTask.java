package app.push;

/** Stands in for the Xiaomi push SDK's named job base (kept under the app's package): a runnable with a task name. */
public abstract class NamedTask implements Runnable {
    public abstract String getTaskName();
}

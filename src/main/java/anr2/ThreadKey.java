/*
 * Captures a thread's name, id and a description such as "tid: 12 | state: RUNNABLE | priority: 5"
 * at construction. These values do not change afterwards, even if the thread's state does.
 */
package anr2;

public final class ThreadKey {
  public final String description;
  public final boolean main;
  public final String threadName;
  public final long threadId;

  public ThreadKey(Thread thread, boolean main) {
    this.threadName = thread.getName();
    this.threadId = thread.getId();
    this.description = ("tid: "
        + thread.getId()
        + " | state: "
        + thread.getState().toString()
        + " | priority: "
        + thread.getPriority());
    this.main = main;
  }

}

/*
 * Runnable that adds an app lifecycle entry for every record key in a LogSession. Mode 0 adds
 * appBackground entries; any other mode adds appForeground entries and then calls
 * RequestLogger.removeRequest(null, true).
 */
package logging;

import app.log.LifecycleLogs;
import logging2.RequestLogger;

import java.util.Set;

public final class AppStateTask implements Runnable {
    public final LogSession owner;
    public final int mode;

    public AppStateTask(LogSession owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        LogSession session = this.owner;
        Set<String> taskIds;
        switch (mode) {
            case 0:
                taskIds = session.records.keySet();
                for (String taskId : taskIds) {
                    LogEntry lifeLog = LifecycleLogs.createLifecycle(taskId, "appBackground");
                    session.addEntry(lifeLog);
                }
                break;
            case 1:
            default:
                taskIds = session.records.keySet();
                for (String taskId : taskIds) {
                    LogEntry lifeLog = LifecycleLogs.createLifecycle(taskId, "appForeground");
                    session.addEntry(lifeLog);
                }
                // Runs only after every foreground entry has been added.
                RequestLogger.removeRequest(null, true);
                break;
        }
    }
}

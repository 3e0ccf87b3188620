/*
 * Process-wide holder of one log provider, chosen once during class initialization.
 */
package logging;

import java.util.HashMap;

import mk.offline.MkWebUtils;

public final class LogRegistry {
    public static final LogRegistry INSTANCE;

    public LogCollector provider;

    public final LogRecord findGroup(String groupName) {
        // Treats provider as a LogSession and returns the record under groupName, or null when
        // there is none.
        return (LogRecord) ((LogSession) this.provider).records.get(groupName);
    }

    static {
        LogRegistry registry = new LogRegistry();
        // A tracker from MkWebUtils wins; otherwise a new LogSession with empty maps is used, and
        // findGroup starts with no groups.
        LogCollector logCollector = MkWebUtils.INSTANCE.getTracker();
        if (logCollector == null) {
            LogSession logSession = new LogSession();
            logSession.pendingLogs = new HashMap<>();
            logSession.records = new HashMap<>();
            registry.provider = logSession;
        } else {
            registry.provider = logCollector;
        }
        INSTANCE = registry;
    }
}

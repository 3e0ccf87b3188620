package logging;

import java.util.HashMap;

/** The log collector LogRegistry falls back on: web log records by group name, and logs not yet grouped. */
public final class LogSession implements LogCollector {
    public HashMap<String, Object> pendingLogs;
    public HashMap<String, LogRecord> records;
}

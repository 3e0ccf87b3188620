/*
 * Base log record whose subclasses name a log type; buildLine puts the header's timestamp,
 * platform and level in front of that type and appends the header's config, which for headers from
 * the first two LogHeader constructors is null and so appends "null".
 */
package logging;

import app.log.LifecycleTagEntry;

public abstract class LogEntry {
    public final LogHeader header;

    public abstract String getLogType();

    public boolean isNetworkLog() {
        return this instanceof LifecycleTagEntry;
    }

    public LogEntry(LogHeader header) {
        this.header = header;
    }

    public String buildLine() {
        LogHeader h = this.header;
        return h.buildHeader().append(getLogType()).append((String) h.config).toString();
    }

    public boolean shouldUpload() {
        return true;
    }
}

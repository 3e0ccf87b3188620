/*
 * A log entry that wraps the given header and always tags itself "[LC]".
 */
package app.log;

import logging.LogHeader;

public final class LifecycleTagEntry extends logging.LogEntry {
  public LifecycleTagEntry(LogHeader header) {
    super(header);
  }

  @Override
  public final String getLogType() {
    return "[LC]";
  }
}

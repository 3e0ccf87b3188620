package app.log;

import logging.LogHeader;

/**
 * Log header that carries the name of a lifecycle event.
 */
public final class LifecycleEntry extends LogHeader {
  /**
   * Set by LogEntry.createLifecycle, which rejects empty values before assigning.
   */
  public String lifecycle;

  public LifecycleEntry(String sessionId, String type) {
    super(sessionId, type);
  }
}

/*
 * Wraps a LogHeader in a log entry whose behaviour is chosen by a kind code: a plain message, a
 * lifecycle event, or a message flagged as a network log. The factory methods fill the header and
 * pick the kind, and each override switches on that kind, falling back to the base
 * logging.LogEntry for cases it does not handle.
 */
package app.log;

import android.text.TextUtils;

import mmfile.MMFileException;
import app.webconfig.WebConfigUtil;
import logging.LogHeader;

public final class LogEntry extends logging.LogEntry {
  /**
   * One of the three KIND_ constants. buildLine casts the header to LifecycleEntry only for
   * KIND_LIFECYCLE, so entries of that kind need a LifecycleEntry header.
   */
  public final int kind;

  public static LogEntry createWithMessage(String sessionId, String type, String message) {
    LogHeader header = new LogHeader(sessionId, type);
    header.config = message;
    return new LogEntry(header, KIND_MESSAGE_VIA_WS);
  }

  public LogEntry(LogHeader header, int kind) {
    super(header);
    this.kind = kind;
  }

  private static final int KIND_MESSAGE = 0;
  private static final int KIND_LIFECYCLE = 1;
  private static final int KIND_MESSAGE_VIA_WS = 2;

  public static LogEntry createLifecycle(String sessionId, String lifeCycle) {
    LifecycleEntry entry = new LifecycleEntry(sessionId, "log");
    if (TextUtils.isEmpty(lifeCycle)) {
      // A null or empty name throws MMFileException, so no entry is returned.
      throw new MMFileException("lifeCycle is empty");
    }
    entry.lifecycle = lifeCycle;
    LogEntry logEntry = new LogEntry(entry, KIND_LIFECYCLE);
    // enabled is true only for the "destroy" event and false for any other lifecycle name.
    entry.enabled = "destroy".equals(lifeCycle);
    return logEntry;
  }

  public static LogEntry createSuccessResult(
      String sessionId, String type, String message, boolean suc) {
    // For example, type "load", message "ok" and suc true give "load&&&ok&&&suc". The header type
    // is always "log", so the type argument survives only inside this string.
    String value = type + "&&&" + message + "&&&" +
                    (suc ? "suc" : "fail");
    LogHeader header = new LogHeader(sessionId, "log");
    header.config = value;
    return new LogEntry(header, KIND_MESSAGE);
  }

  @Override
  public String buildLine() {
    switch (kind) {
      case KIND_LIFECYCLE: {
        LifecycleEntry header = (LifecycleEntry) this.header;
        // A lifecycle line is the header prefix, then "[LC]", then the event name.
        return header.buildHeader().append(getLogType()).append(header.lifecycle).toString();
      }
      default: {
        return super.buildLine();
      }
    }
  }

  @Override
  public boolean isNetworkLog() {
    switch (kind) {
      case KIND_MESSAGE_VIA_WS: {
        return true;
      }
      default: {
        return super.isNetworkLog();
      }
    }
  }

  @Override
  public boolean shouldUpload() {
    switch (kind) {
      case KIND_MESSAGE: {
        // Plain messages upload only when the web config enables logging.
        return WebConfigUtil.isLogEnabled();
      }
      default: {
        return super.shouldUpload();
      }
    }
  }

  @Override
  public final String getLogType() {
    switch (kind) {
      case KIND_MESSAGE: {
        return "[IL]";
      }
      case KIND_LIFECYCLE: {
        return "[LC]";
      }
      // KIND_MESSAGE_VIA_WS also gets the "[LC]" tag.
      default: {
        return "[LC]";
      }
    }
  }

}

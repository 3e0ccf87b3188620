/*
 * A log entry for script output. Errors are always uploaded and treated as network logs, while
 * ordinary logs upload only when the web config enables logging. The type tag tells window errors,
 * console errors and ordinary logs apart.
 */
package app.log;

import app.webconfig.WebConfigUtil;
import logging.LogHeader;

public final class ScriptLogEntry extends logging.LogEntry {
  public final boolean isError;
  public final boolean isWindowError;

  public ScriptLogEntry(LogHeader header, boolean isError, boolean isWindowError) {
    super(header);
    this.isError = isError;
    this.isWindowError = isWindowError;
  }

  @Override
  public final boolean shouldUpload() {
    return isError || WebConfigUtil.isLogEnabled();
  }

  @Override
  public final String getLogType() {
    if (isError) {
      if (isWindowError) {
        return "[WE]window.onerror&&&";
      } else {
        return "[JE]console.onerror&&&";
      }
    } else {
      return "[JL]";
    }
  }

  @Override
  public final boolean isNetworkLog() {
    return isError;
  }
}

/*
 * Parses one line of three whitespace-separated fields into a process name; any other shape, or a
 * third field that is not a long, triggers an error report.
 */
package app.ui;

import com.ralnevan.lite.SyncStatusConverter;

public final class ProcessTrack {
    public String processName;

    public ProcessTrack(String line) {
        String[] strings = line.split("\\s+");
        // Only exactly three fields are accepted, so a name containing spaces takes the error path
        // and leaves processName null.
        if (strings.length == 3) {
            String pid = strings[0];
            this.processName = strings[1];

            try {
                Long.parseLong(strings[2]);
            } catch (Throwable e) {
                SyncStatusConverter.reportError();
                new RuntimeException("err ProcessTrack line:" + line, e);
            }

        } else {
            SyncStatusConverter.reportError();
            new RuntimeException("err ProcessTrack line:" + line);
        }
    }
}

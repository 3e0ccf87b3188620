/*
 * Derives start and end times from a file name read as "start-end.ext", and can carry a JSON
 * payload alongside the file.
 */
package app.ui;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public final class TimedFile {
    public final File file;
    public long startTime;
    public long endTime;
    public JSONObject json = null;

    public TimedFile(File file) {
        this.file = file;
        // Splitting on hyphens and dots turns "100-200.json" into ["100", "200", "json"], which
        // gives a start of 100 and an end of 200.
        String[] parts = file.getName().split("-|\\.");
        // Only a name with no hyphen or dot yields a single part; if the two leading parts are not
        // numeric, parseLong throws out of the constructor.
        if (parts.length < 2) {
            // Fall back to a 13-digit millisecond timestamp at the start of the name
            final String fileName = file.getName();
            // Names shorter than 13 characters, or with a non-digit in that prefix, leave both
            // times at zero.
            if (!TextUtils.isEmpty(fileName) && fileName.length() >= 13) {
                String time = fileName.substring(0, 13);
                if (!TextUtils.isDigitsOnly(time)) {
                    return;
                }

                this.startTime = Long.parseLong(time);
                this.endTime = this.startTime;
            }
        } else {
            this.startTime = Long.parseLong(parts[0]);
            this.endTime = Long.parseLong(parts[1]);
        }

    }
}

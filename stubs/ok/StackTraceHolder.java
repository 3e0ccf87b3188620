// Stand-in for the Radar APM SDK's stack holder (vendor SDK, not served): one thread's stack frames
// as the text lines of a report.
package ok;

import org.json.JSONArray;

public final class StackTraceHolder {
    public final StackTraceElement[] frames;

    public StackTraceHolder(StackTraceElement[] frames) {
        this.frames = frames;
    }

    public JSONArray toJson() {
        JSONArray lines = new JSONArray();
        if (frames != null) {
            for (StackTraceElement frame : frames) lines.put(frame.toString());
        }
        return lines;
    }
}

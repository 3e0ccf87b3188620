package app.analytics2;

import ok.StackTraceHolder;

import org.json.JSONException;
import org.json.JSONObject;

/** One thread of an ANR report: its name, id, state line and stack. */
public final class ThreadSnapshot {
    private final String threadName;
    private final long threadId;
    private final String description;
    private final StackTraceHolder stack;

    public ThreadSnapshot(String threadName, long threadId, String description, StackTraceHolder stack) {
        this.threadName = threadName;
        this.threadId = threadId;
        this.description = description;
        this.stack = stack;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("threadName", threadName);
            json.put("threadId", threadId);
            json.put("description", description);
            json.put("stack", stack.toJson());
        } catch (JSONException e) {
        }
        return json;
    }
}

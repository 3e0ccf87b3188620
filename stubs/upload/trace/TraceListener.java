// Stand-in for the device-data SDK's upload.trace.TraceListener and its trace event (the SDK's upload
// trace; this stand-in never emits events).
package upload.trace;

public interface TraceListener {
    void onTrace(TraceEvent traceEvent);

    final class TraceEvent {
        public String sdkVersion, appName, source, description, point, traceId, accountId, sessionId;
        public int phase, status, netType, attempt, pid;
        public long traceSeq, ts, durationMs;
        public boolean isTerminal;
        public Error error;
        public Extra extra;

        public static final class Error {
            public int code, http;
            public String message, stack;
        }

        public static final class Extra {
            public Object payload;
        }
    }
}

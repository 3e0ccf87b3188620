/*
 * Maps a BidHelper record to an ErrorEvent. The record's type string picks the error category.
 * Records of the Java type also get a small JSON payload with the record's key and its truncated
 * value.
 */
package app.report2;

import bid.BidHelper;
import app.channel3.LiveEngineManager;
import org.json.JSONObject;
import app.crash.report.ErrorCategory;
import app.crash.report.ErrorEvent;
import app.crash.report.ErrorSource;
import app.util2.TaskUtils;

public final class EventRecordFactory {

    public final TraceClient client;
    public static final String ID_LABEL = TaskUtils.nativeDecode(new byte[]{});
    public static final String DATA_LABEL = TaskUtils.nativeDecode(new byte[]{});

    public EventRecordFactory(TraceClient client) {
        this.client = client;
    }

    public static ErrorEvent buildEvent(BidHelper record, LiveEngineManager metadata, String keyName) {
        JSONObject payload = null;
        long duration;
        long consumedMs;
        long eventTime;
        String message;
        // The payload is built only when both key and value are non-null. A JSON error leaves it
        // null instead of aborting.
        if (ErrorCategory.JAVA.value.equals(record.type)) {
            String exceptionClass = record.key;
            String exceptionMessage = record.value;
            if (exceptionClass != null && exceptionMessage != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(TaskUtils.nativeDecode(new byte[]{}), exceptionClass);
                    json.put(TaskUtils.nativeDecode(new byte[]{}), TraceClient.truncateString(exceptionMessage));
                    payload = json;
                } catch (Throwable ignore) {
                }
            }
        }
        String source = ErrorSource.SDK.value;
        String type = record.type;
        String eventType;
        // Matching uses exact string equality against the category values. NATIVE and JAVA map to
        // themselves, and any other type, including null, falls to OTHER.
        if (ErrorCategory.NATIVE.value.equals(type)) {
            eventType = ErrorCategory.NATIVE.value;
        } else {
            if (ErrorCategory.JAVA.value.equals(type)) {
                eventType = ErrorCategory.JAVA.value;
            } else {
                eventType = ErrorCategory.OTHER.value;
            }
        }
        long runtimeMs = record.duration;
        duration = record.memory;
        consumedMs = record.startTime;
        eventTime = record.timestamp;
        message = record.message;
        // Slot order passed in: duration, message, startTime, memory, timestamp, then category,
        // metadata, key name and payload.
        return new ErrorEvent(source, runtimeMs, message, consumedMs, duration, eventTime, eventType, metadata, keyName, payload, null);
    }
}

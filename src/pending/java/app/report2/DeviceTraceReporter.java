/*
 * Turns StatsRecord instances into two outputs: ErrorEvent objects queued on a TraceClient, and
 * RaltalixTrace objects handed to a device trace listener. reportEvent and reportTrace are
 * independent, and each checks its own collaborator for null. reportEvent also requires the client
 * to be enabled. Conversion is done by the two static mappers, which copy record fields
 * positionally into the target constructors. Exceptions thrown while reporting are caught and
 * written as warnings instead of reaching the caller.
 */
package app.report2;

import android.util.Log;

import com.talvetra.hdata.android.MDevice;

import java.util.Locale;

import org.json.JSONObject;

import app.channel3.LiveEngineManager;
import app.device.ContextHolder;
import upload.trace.RaltalixTrace;
import app.crash.report.ErrorCategory;
import app.crash.report.ErrorEvent;
import app.crash.report.ErrorSource;
import stats.EventObserver;
import stats.EventType;
import stats.Format;
import stats.StatsRecord;
import app.util2.TaskUtils;

public final class DeviceTraceReporter implements EventObserver {

    public final TraceClient client;

    public final MDevice.MMDeviceTraceListener listener;
    public static final String TAG = TaskUtils.nativeDecode(new byte[]{});
    public static final String LOG_PREFIX = TaskUtils.nativeDecode(new byte[]{});

    public DeviceTraceReporter(TraceClient client, MDevice.MMDeviceTraceListener listener) {
        this.client = client;
        this.listener = listener;
    }

    /**
     * The two booleans come from sourceType. The first is true for GENERAL or ERROR, and the
     * second only for ERROR. For example, ACTION gives false, false, and ERROR gives true, true.
     * Every other field passes through unchanged in constructor order.
     */
    public static RaltalixTrace toLegacyTrace(StatsRecord record) {
        EventType postponed = EventType.GENERAL;
        EventType sourceType = record.sourceType;
        RaltalixTrace trace = new RaltalixTrace(record.label, record.sessionId, record.host, record.region, sourceType == postponed || sourceType == EventType.ERROR, sourceType == EventType.ERROR, record.duration, record.bytesSent, record.bytesReceived, record.firstByteMs, record.lastByteMs, record.waitTime, record.message, record.retryCount, record.attempts, record.cached, record.code, record.extra, record.referer, record.cookie);
        return trace;
    }

    public static ErrorEvent toEventRecord(StatsRecord record, LiveEngineManager metadata, String keyName) {
        JSONObject payload = null;
        long duration;
        long consumedMs;
        long eventTime;
        String message;
        long bytesProcessed;
        // Only ACTION records get a payload, and only when format is set and not DEFAULT and proxy
        // is non-empty. The proxy is shortened by truncateString, and a JSON failure leaves
        // payload null.
        if (EventType.ACTION == record.sourceType) {
            Format format = record.format;
            String proxy = record.proxy;
            if (format != null && format != Format.DEFAULT && proxy != null && !proxy.isEmpty()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(TaskUtils.nativeDecode(new byte[]{}), format == Format.DEFAULT ? null : format.name().toLowerCase(Locale.US));
                    json.put(TaskUtils.nativeDecode(new byte[]{}), TraceClient.truncateString(proxy));
                    payload = json;
                } catch (Throwable ignore) {
                }
            }
        }

        String source = ErrorSource.SDK.value;
        EventType sourceType = record.sourceType;
        bytesProcessed = record.firstByteMs;
        duration = record.waitTime;
        consumedMs = record.lastByteMs;
        // memoryUsage is the sum of firstByteMs, waitTime and lastByteMs. For example, 120 + 30 +
        // 50 gives 170.
        long memoryUsage = bytesProcessed + duration + consumedMs;

        // The category depends on enum position: ordinal 1 gives NATIVE, ordinal 2 gives JAVA and
        // any other gives OTHER, so reordering the EventType constants changes the mapping.
        int ordinal = sourceType.ordinal();
        ErrorCategory category = ordinal != 1 ? ordinal != 2 ? ErrorCategory.OTHER : ErrorCategory.JAVA : ErrorCategory.NATIVE;
        String eventType = category.value;
        long consumedAtMs = record.duration;
        // consumedMs is reused here and now holds offset, because lastByteMs was already folded
        // into memoryUsage.
        consumedMs = record.offset;
        eventTime = record.timestamp;
        message = record.label;
        // Slot order passed in: timestamp, label, duration, offset, the summed value, category,
        // metadata, key name and payload.
        return new ErrorEvent(source, eventTime, message, consumedAtMs, consumedMs, memoryUsage, eventType, metadata, keyName, payload, null);
    }

    /**
     * Metadata is built per call with LOG_PREFIX as the service value, and the event is enqueued
     * with a null service. The catch also covers failures inside the mapper.
     */
    public final void reportEvent(StatsRecord record) {
        try {
            TraceClient client = this.client;
            if (client != null && client.enabled) {
                TraceClient client2 = this.client;
                String processName = LOG_PREFIX;
                client2.enqueue(toEventRecord(record, client2.buildMetadata(processName), ContextHolder.keyName), null);
            }
        } catch (Throwable th) {
            String tag = TAG;
            String message = TaskUtils.nativeDecode(new byte[]{});
            Log.w(tag, message, th);
        }
    }

    public final void reportTrace(StatsRecord record) {
        MDevice.MMDeviceTraceListener listener = this.listener;
        // A null listener means traces are skipped. Only the conversion and the listener call sit
        // inside the catch.
        if (listener != null) {
            try {
                listener.onTrace(toLegacyTrace(record));
            } catch (Throwable th) {
                String tag = TAG;
                String message = TaskUtils.nativeDecode(new byte[]{});
                Log.w(tag, message, th);
            }
        }
    }
}

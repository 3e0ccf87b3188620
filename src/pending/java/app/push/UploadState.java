/*
 * Queues statistics records for upload and packs them into size-limited batches. enqueue appends a
 * record to the telemetry client's list under that client's lock and caps the list at 100.
 * buildBatch swaps that list for an empty one, then serializes the newest records first until the
 * buffer would exceed the limit N. createHeader builds a record stamped with the current id and
 * time. getConfig reads the config of the shared instance held by StatsHolder.
 */
package app.push;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.push.core.TelemetryClient;
import com.xiaomi.push.service.XMPushService;
import files.OutputBuffer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class UploadState {
    public ServiceBridge config;
    public boolean enabled;
    public int count;
    public long timestamp;
    public String packageName;
    public TelemetryClient telemetry;

    public static ServiceBridge getConfig() {
        // Locks the shared instance, the same monitor its synchronized methods use, so this read
        // does not interleave with them.
        UploadState uploadState = StatsHolder.instance;
        synchronized (uploadState) {
            return uploadState.config;
        }
    }

    public final synchronized StatsRecord createHeader() {
        StatsRecord statsRecord;
        statsRecord = new StatsRecord();
        XMPushService xMPushService = this.config.service;
        statsRecord.id = NetworkUtils.currentId();
        statsRecord.type = 0;
        statsRecord.priority = 1;
        // Seconds since the epoch, truncated to int; for example 1,700,000,123,456 ms becomes
        // 1,700,000,123.
        statsRecord.timestamp = (int) (System.currentTimeMillis() / 1000);
        statsRecord.flags.set(4, true);
        return statsRecord;
    }

    public final synchronized void enqueue(StatsRecord statsRecord) {
        TelemetryClient telemetryClient = this.telemetry;
        // Locks the client itself because buildBatch swaps its records list under the same lock.
        synchronized (telemetryClient) {
            MessageData messageData = new MessageData();
            messageData.record = statsRecord;
            ((LinkedList) telemetryClient.records).add(messageData);
            // keep at most 100 pending records
            if (((LinkedList) telemetryClient.records).size() > 100) {
                ((LinkedList) telemetryClient.records).removeFirst();
            }
        }
    }

    public final UploadBatch buildBatch(int N) {
        ArrayList records = new ArrayList();
        String name = this.packageName;
        UploadBatch batch = new UploadBatch();
        batch.packageName = name;
        batch.records = records;
        XMPushService service = this.config.service;
        // The SIM operator name is added only when SIM info is not disabled; otherwise simOperator
        // stays unset.
        if (!NetworkUtils.isSimInfoDisabled()) {
            Context context = this.config.service;
            String simName = SimConstants.NAME;
            String simOperator = ((TelephonyManager) context.getSystemService("phone")).getSimOperatorName();
            batch.simOperator = simOperator;
        }
        TransportBuffer transport = new TransportBuffer();
        transport.buffer = new OutputBuffer(N);
        ProtocolWriter writer = new ProtocolWriter(transport);
        try {
            // The batch is serialized first, so its bytes count toward the limit N. A
            // ProtocolException2 here is ignored, and the record loop still runs.
            batch.write(writer);
        } catch (ProtocolException2 ignored) {
        }
        TelemetryClient telemetryClient = this.telemetry;
        LinkedList pending;
        // take all queued records and leave an empty queue behind
        synchronized (telemetryClient) {
            pending = (LinkedList) telemetryClient.records;
            telemetryClient.records = new LinkedList();
        }
        try {
            // add newest records first until the serialized size exceeds the limit
            while (pending.size() > 0) {
                // getLast takes the newest record, because enqueue appends at the end.
                MessageData message = (MessageData) pending.getLast();
                StatsRecord statsRecord = message.record;
                if (statsRecord != null) {
                    statsRecord.write(writer);
                }
                // The size check comes after the record is written. For example, with N = 1000 and
                // 950 bytes already written, a 60-byte record brings the size to 1010, so the
                // batch returns without that record. That record and all older ones then remain
                // only in the local pending list.
                if (transport.buffer.size() > N) {
                    return batch;
                } else {
                    // A null record writes nothing and is never added, but it is still removed
                    // from pending.
                    if (statsRecord != null) {
                        records.add(statsRecord);
                    }
                    pending.removeLast();
                }
            }
        } catch (NoSuchElementException ignored) {
        } catch (ProtocolException2 ignored) {
        }
        // Reached when every pending record fit, or when writing a record threw.
        return batch;
    }
}

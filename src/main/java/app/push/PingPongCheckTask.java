/*
 * Checks whether a connection answered a ping in time and, if not, records heartbeat timeout
 * statistics and may change the heartbeat interval for the current network. When the connection's
 * state is 1 and its last response is older than minTimestamp, it bumps per-network counters in
 * the HeartbeatManager's preferences. While probing on the same network key, it also counts
 * consecutive timeouts. Reaching the configured limit stores a fixed interval and a dead-time
 * deadline for that network, ends probing and may append a change record. Any missed response ends
 * with message 22 being sent to the connection's service.
 */
package app.push;

import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.Logger2;
import app.push.core.BaseTask;
import app.push.core.ConfigManager2;
import app.push.core.DeviceIdUtils;
import app.push.core.HeartbeatManager;
import unnamed.StringUtils;

/**
 * 检测心跳超时的任务
 */
public final class PingPongCheckTask extends BaseTask {
    /**
     * Used only in the text returned by describe.
     */
    public final long sequence;
    /**
     * A response stamped at or after this time counts as an answer to the ping being checked.
     */
    public final long minTimestamp;

    public final Connection2 connection;

    public PingPongCheckTask(Connection2 connection, long minTimestamp, long sequence)
    {
        super(13);
        this.connection = connection;
        this.minTimestamp = minTimestamp;
        this.sequence = sequence;
    }

    @Override
    public final String describe() {
        return "check the ping-pong." + this.sequence;
    }

    @Override
    public final void checkPingPong() {
        Thread.yield();
        Connection2 connection = this.connection;
        // Any state other than 1 returns at once, so no statistics are kept and no message is
        // sent.
        if (connection.state == 1) {
            long minTimestamp = this.minTimestamp;
            boolean flag = false;
            // The last response time is read while holding the connection's monitor.
            synchronized (connection) {
                if (connection.lastResponseTime >= minTimestamp)
                    flag = true;
            }
            // 说明在超时检测前有新的有效响应
            if (!flag) {
                HeartbeatManager heartbeatManager = HeartbeatManager.getInstance(connection.service);
                if (heartbeatManager.isStatEnabled()) {
                    String netStatKey = null;
                    // netType 0 picks the mobile counter and 1 the wifi counter; any other value
                    // leaves the key null, so no counter is written.
                    switch (heartbeatManager.netType) {
                    case 0:
                        netStatKey = "record_mobile_ptc";
                        break;
                    case 1:
                        netStatKey = "record_wifi_ptc";
                        break;
                    default:
                        break;
                    }

                    if (!TextUtils.isEmpty(netStatKey)) {
                        long startTimeStated = heartbeatManager.prefs.getLong(
                                "record_ptc_start", -1L);
                        // The start time is written only once, on the first counted timeout while
                        // the -1 marker is still returned.
                        if (startTimeStated == -1L) {
                            heartbeatManager.recordStartTime = System.currentTimeMillis();
                            heartbeatManager.prefs
                                    .edit()
                                    .putLong("record_ptc_start",
                                            heartbeatManager.recordStartTime).apply();
                        }
                        // Read, increment and write back: a stored 4 becomes 5, and an absent key
                        // becomes 1.
                        int count = heartbeatManager.prefs.getInt(netStatKey, 0);
                        heartbeatManager.prefs.edit().putInt(netStatKey, ++count).apply();
                    }

                    // Only counts while probing and the current network key is non-empty and equal
                    // to the probe key.
                    if (heartbeatManager.probing && !TextUtils.isEmpty(heartbeatManager.currentNetKey) && heartbeatManager.currentNetKey.equals(heartbeatManager.probeNetKey)) {
                        heartbeatManager.timeoutCount.getAndIncrement();
                        Logger2.d("[HB] ping timeout count:" + heartbeatManager.timeoutCount);
                        // Config item 118 sets the limit, default 5, raised to at least 3: a
                        // configured 2 becomes 3, while 7 stays 7.
                        int pingTimeoutCount = ConfigManager2.getInstance(heartbeatManager.context).getInt(118, 5);
                        if (pingTimeoutCount < 3)
                            pingTimeoutCount = 3;
                        if (heartbeatManager.timeoutCount.get() >= pingTimeoutCount) {
                            Logger2.d("[HB] change hb interval for net:" + heartbeatManager.currentNetKey);
                            String netKey = heartbeatManager.currentNetKey;
                            if (!TextUtils.isEmpty(netKey)) {
                                String netKeyPrefix = "W-";
                                // Only keys prefixed "W-" or "M-" get the fixed 235000 interval
                                // and a dead time; other keys go straight to the reset below.
                                if (netKey.startsWith(netKeyPrefix) || netKey.startsWith("M-")) {
                                    heartbeatManager.prefs.edit()
                                            .putInt(DeviceIdUtils.intervalKey(netKey), 235000).apply();

                                    SharedPreferences.Editor editor = heartbeatManager.prefs.edit();
                                    String deadTimeKey = StringUtils.concat("HB_dead_time_", heartbeatManager.currentNetKey);
                                    long now = System.currentTimeMillis();
                                    ConfigManager2 config = ConfigManager2.getInstance(heartbeatManager.context);
                                    SharedPreferences defaultPrefs = (SharedPreferences) config.defaultPrefs;
                                    SharedPreferences overridePrefs = (SharedPreferences) config.overridePrefs;
                                    // 配置项 130 优先取覆盖配置，其次取默认配置，都没有时用默认时长
                                    long deadDuration = 777600000L;
                                    try {
                                        String configKey = ConfigManager2.keyOf(130);
                                        if (overridePrefs.contains(configKey))
                                            deadDuration = overridePrefs.getLong(configKey, 0L);
                                        else if (defaultPrefs.contains(configKey))
                                            deadDuration = defaultPrefs.getLong(configKey, 0L);
                                    } catch (Exception e) {
                                        Logger2.d("130 oc long error " + e);
                                    }
                                    // Stores an absolute deadline: now 1,000,000 plus a duration
                                    // of 60,000 stores 1,060,000.
                                    editor.putLong(deadTimeKey, deadDuration + now).apply();
                                }
                            }
                            
                            // Runs once the limit is reached, whatever the key prefix, so probing
                            // stops and the count restarts at 0.
                            heartbeatManager.probing = false;
                            heartbeatManager.timeoutCount.getAndSet(0);
                            netKey = heartbeatManager.currentNetKey;
                            if(heartbeatManager.isRecordEnabled())
                            {
                                if (!TextUtils.isEmpty(netKey)) {
                                    String netKeyPrefix = null;
                                    if (netKey.startsWith("W-"))
                                        netKeyPrefix = "W";
                                    else if (netKey.startsWith("M-"))
                                        netKeyPrefix = "M";

                                    if (netKeyPrefix != null) {
                                        String interval = String.valueOf(235000);
                                        String pingTime = String.valueOf(System.currentTimeMillis() / 1000L);
                                        StringBuilder recordBuilder = new StringBuilder();
                                        // Builds a record such as "W-a:::W:::235000:::" followed
                                        // by the current epoch seconds.
                                        recordBuilder.append(netKey).append(":::").append(netKeyPrefix).append(":::")
                                                .append(interval).append(":::").append(pingTime);

                                        String oldRecord = heartbeatManager.prefs.getString(
                                                "record_hb_change", null);
                                        // New records are joined to older ones with "###"; a
                                        // missing or empty old record is replaced by the new one.
                                        String record = TextUtils.isEmpty(oldRecord) ? recordBuilder
                                                .toString()
                                                : StringUtils.newBuilder(oldRecord,
                                                        "###")
                                                        .append(recordBuilder.toString())
                                                        .toString();
                                        heartbeatManager.prefs
                                                .edit()
                                                .putString(
                                                        "record_hb_change",
                                                        record).apply();
                                    }
                                }
                            }
                        }
                    }

                }
                // Sent for every missed response, whether or not statistics are enabled.
                connection.service.sendMessage(22,null);
            }
        }
    }
}

/*
 * Runnable that carries one disconnection record and, when run, passes its nine stored values
 * unchanged to MessageApiHolder.recordDisconnection. The constructor copies its arguments into
 * final fields, so each task reports the snapshot taken when it was built. An Exception thrown by
 * the recording call is caught and logged with its message, so it does not escape run to whatever
 * thread executes the task.
 */
package app.push;

import com.xiaomi.push.service.XMPushService;
import logging.Logger2;

public final class DisconnectStatsTask implements Runnable {
    public final XMPushService service;
    public final String host;
    public final boolean connected;
    public final long connectTime;
    public final int errorCode;
    public final long duration;
    public final int reason;
    public final String detail;
    public final int retryCount;

    public DisconnectStatsTask(XMPushService service, String host, boolean connected, long connectTime, int errorCode, long duration, int reason, String detail, int retryCount) {
        this.service = service;
        this.host = host;
        this.connected = connected;
        this.connectTime = connectTime;
        this.errorCode = errorCode;
        this.duration = duration;
        this.reason = reason;
        this.detail = detail;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        try {
            MessageApiHolder.recordDisconnection(this.service, this.host, this.connected, this.connectTime, this.errorCode, this.duration, this.reason, this.detail, this.retryCount);
        } catch (Exception e) {
            Logger2.log("DisconnectStatsSP onDisconnection exception: " + e.getMessage());
        }
    }
}

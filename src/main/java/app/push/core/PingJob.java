/*
 * Task, built with BaseTask code 4, that sends a ping over the service's E0 connection, but only
 * when the service's t() check returns true. The flag picks the form of ping passed to sendPing. A
 * PushException is logged and handed to the service through f(10, e) instead of being thrown.
 */
package app.push.core;

import android.os.SystemClock;

import com.xiaomi.push.service.XMPushService;

import logging.Logger2;
import app.push.PushException;
import app.push.ReportTransport;

public final class PingJob extends BaseTask {
    public final XMPushService service;
    public final boolean ping;

    public PingJob(XMPushService xMPushService, boolean z) {
        super(4);
        this.service = xMPushService;
        this.ping = z;
    }

    @Override
    public final String describe() {
        return "send ping..";
    }

    @Override
    public final void run() {
        XMPushService xMPushService = this.service;
        if (xMPushService.t()) {
            boolean z = this.ping;
            try {
                // Only when the flag is false, and at most once per 7200000 ms (two hours) of
                // elapsed realtime, this stamps lastReportTime and starts stat 3. A zero stamp
                // counts as never stamped.
                if (!z && (ReportTransport.lastReportTime == 0 || SystemClock.elapsedRealtime() - ReportTransport.lastReportTime > 7200000)) {
                    ReportTransport.lastReportTime = SystemClock.elapsedRealtime();
                    ReportTransport.markStatStart(3);
                }
                xMPushService.E0.sendPing(z);
            } catch (PushException e) {
                Logger2.error(e);
                xMPushService.f(10, e);
            }
        }
    }
}

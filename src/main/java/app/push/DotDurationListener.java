/*
 * Turns a dot-duration push message into settings on the shared StatsManager. An enabled message
 * with a positive duration in seconds switches dot duration on, records the start time and stores
 * the length in milliseconds; any other message changes nothing.
 */
package app.push;

import logging.Logger2;
import app.push.core.PushListener;

public final class DotDurationListener extends PushListener {
    @Override
    public final void handleDotDuration(NestedMessage message) {
        if (!message.enabled) {
            return;
        }
        StatsManager manager = StatsHolder.instance;
        int durationSeconds = message.duration;
        if (durationSeconds > 0) {
            // Multiplies as long so a large second count cannot overflow int before the cap. For
            // example, 700000 s gives 700000000 ms, which is cut to 604800000.
            int durationMs = (int) Math.min((long) durationSeconds * 1000, 604800000L);
            if (durationMs > 604800000) {
                durationMs = 604800000;
            }
            // The clock restarts only when the length changes or the feature was off, so a
            // repeated identical message keeps the original start time.
            if (manager.dotDurationMs != durationMs || !manager.dotDurationEnabled) {
                manager.dotDurationEnabled = true;
                manager.dotDurationStart = System.currentTimeMillis();
                manager.dotDurationMs = durationMs;
                Logger2.info("enable dot duration = " + durationMs + " start = " + manager.dotDurationStart);
            }
        }
    }
}

/*
 * Holds a clock and a per-priority table of ConfigValue entries, and turns a retry count into a
 * delay. The delay grows exponentially with the attempt number, is raised to at least the time
 * left until the next scheduled attempt, and is capped at the priority's maxAllowedDelay.
 */
package app.dispatch3;

import app.clock.Clock;

import events.Priority;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final java.util.HashMap values;

    public SchedulerConfig(Clock clock, java.util.HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(Priority priority, long nextAttemptTimestamp, int numAttempts) {
        long max = nextAttemptTimestamp - this.clock.getTime();
        // Every priority passed in must have an entry; a missing one leaves configValue null, and
        // the next line throws.
        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long j = configValue.delta;
        int i = numAttempts - 1;
        // The logarithm uses a delta of at least 2; the backoff itself uses the raw delta.
        long logBase = j > 1 ? j : 2;
        double log = Math.log(10000.0d) / Math.log((double) (logBase * ((long) i)));
        // Example: delta 1000 and numAttempts 3 give 9 × 1000 × log(10000)/log(2000) ≈ 10905. With
        // numAttempts 1, the log of 0 makes the factor 1 and the delay is delta, still clamped as
        // above.
        return Math.min(Math.max((long) (Math.pow(3.0d, (double) i) * ((double) j) * Math.max(1.0d, log)), max), configValue.maxAllowedDelay);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}

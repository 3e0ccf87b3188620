/*
 * Immutable value holding a delta, a maximum allowed delay and a set of flags, with value equality
 * over all three fields. SchedulerConfig looks one up per priority and reads delta and
 * maxAllowedDelay to bound its backoff.
 */
package app.dispatch3;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue configValue = (ConfigValue) obj;
            // Flags are compared with Set.equals, so flags must be non-null, and element order
            // does not matter.
            if (this.delta == configValue.delta && this.maxAllowedDelay == configValue.maxAllowedDelay && this.flags.equals(configValue.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.delta;
        long j2 = this.maxAllowedDelay;
        // Each long is folded by XORing its high and low 32-bit halves before it is mixed in.
        return (((((((int) (j >>> 32)) ^ ((int) j)) ^ 1000003) * 1000003) ^ ((int) (j2 >>> 32))) ^ ((int) j2)) * 1000003 ^ this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}

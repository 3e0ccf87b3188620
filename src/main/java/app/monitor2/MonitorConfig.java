/*
 * Immutable monitor settings that hold a uid supplier and an alternative GET hook. Equality and
 * hashing use only these two fields, while the remaining settings are fixed values that only
 * toString reports.
 */
package app.monitor2;

import kotlin.jvm.functions.Function0;

public final class MonitorConfig {
    public final Function0<String> uid;
    public final HttpGetter submitAlternative;

    public MonitorConfig(Function0<String> uid, HttpGetter submitAlternative) {
        this.uid = uid;
        this.submitAlternative = submitAlternative;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonitorConfig)) {
            return false;
        }
        MonitorConfig config = (MonitorConfig) other;
        // Both fields must be non-null, because equals calls their own equals directly.
        if (!this.uid.equals(config.uid) || !this.submitAlternative.equals(config.submitAlternative)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fixed fields contribute precomputed constants.
        int result = (this.uid.hashCode() + (115185 * 31 + 1510337) * 31) * 31;
        // Equal configs always give equal hashes, because the only inputs that vary are the two
        // fields that equals compares.
        return ((this.submitAlternative.hashCode() + result) * 31 + 254828164) * 31;
    }

    @Override
    public String toString() {
        return "Config(app=ttq, version=1310, uid=" + this.uid + ", submitAlternative=" + this.submitAlternative + ", host=monitor.example, customParams=null)";
    }
}

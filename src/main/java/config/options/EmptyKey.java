/*
 * Key with no state. equals accepts the same instance, rejects objects that are not EmptyKey, and
 * otherwise returns the Checks.equal results over null pairs. hashCode hashes a fixed array, so
 * every instance shares one hash.
 */
package config.options;

import java.util.Arrays;

import app.util.Checks;

public final class EmptyKey {
    public static final EmptyKey DEFAULT = new EmptyKey();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyKey)) {
            return false;
        }
        return Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null) && Checks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}

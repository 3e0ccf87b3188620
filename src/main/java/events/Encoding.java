/*
 * Immutable value type wrapping a non-null name, compared and hashed by that name alone.
 */
package events;

import unnamed.StringUtils;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        // Null names are rejected up front, so equals and hashCode never meet a null name.
        throw new NullPointerException("name is null");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Example: name "x" hashes to 120, and 120 ^ 1000003 gives 999995.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return StringUtils.n(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}

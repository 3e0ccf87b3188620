/*
 * Immutable pair of flip flags with value equality; a second constructor derives the pair from a
 * horizontal flag and a bit mask.
 */
package transform;

public final class FlipOption implements TransformOption {
    public final boolean horizontal;
    public final boolean vertical;

    // Defaults mask: bit 0 clears horizontal, bit 1 clears vertical.
    public FlipOption(boolean horizontal, int defaults) {
        // The vertical flag takes no caller value: defaults 0 gives (horizontal, true), 1 gives
        // (false, true), 2 gives (horizontal, false) and 3 gives (false, false).
        this((defaults & 1) != 0 ? false : horizontal, (defaults & 2) == 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlipOption)) {
            return false;
        }
        FlipOption flipOption = (FlipOption) obj;
        if (this.horizontal != flipOption.horizontal) {
            return false;
        }
        return this.vertical == flipOption.vertical;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × hash(horizontal) + hash(vertical), matching the two fields that equals
        // compares.
        int hashCode = Boolean.hashCode(this.horizontal) * 31;
        int a = hashCode + Boolean.hashCode(this.vertical);
        return a;
    }

    @Override
    public final String toString() {
        return "FlipOption(horizontal=" + this.horizontal + ", vertical=" + this.vertical + ")";
    }

    public FlipOption(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}

/*
 * Immutable rotation option, compared and hashed by its angle alone.
 */
package transform;

import unnamed.StringUtils;

public final class RotateOption implements TransformOption {
    public final int angle;

    /**
     * The angle is stored as given, without normalizing, so 90 and 450 are unequal options.
     */
    public RotateOption(int angle) {
        this.angle = angle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RotateOption)) {
            return false;
        }
        return this.angle == ((RotateOption) obj).angle;
    }

    @Override
    public final int hashCode() {
        int angle = Integer.hashCode(this.angle);
        return angle;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RotateOption(angle=");
        return StringUtils.appendInt(this.angle, sb, ")");
    }
}

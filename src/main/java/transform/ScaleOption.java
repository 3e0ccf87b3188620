/*
 * Immutable scaling request: a target width and height plus two flags, keepRatio and
 * keepWidthFirst, with equality, hashing and a string form over all four fields.
 */
package transform;

import unnamed.StringUtils;

public final class ScaleOption implements TransformOption {
    public final int width;
    public final int height;
    public final boolean keepRatio;
    public final boolean keepWidthFirst;

    /**
     * Values are stored unchecked, so zero or negative sizes are kept as given.
     */
    public ScaleOption(int width, int height, boolean keepRatio, boolean keepWidthFirst) {
        this.width = width;
        this.height = height;
        this.keepRatio = keepRatio;
        this.keepWidthFirst = keepWidthFirst;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaleOption)) {
            return false;
        }
        ScaleOption scaleOption = (ScaleOption) obj;
        if (this.width != scaleOption.width) {
            return false;
        }
        if (this.height != scaleOption.height) {
            return false;
        }
        if (this.keepRatio != scaleOption.keepRatio) {
            return false;
        }
        return this.keepWidthFirst == scaleOption.keepWidthFirst;
    }

    @Override
    public final int hashCode() {
        // The hash chains width, height, keepRatio and keepWidthFirst in that order; reordering
        // changes the hash values but not equality.
        int hashCode = Integer.hashCode(this.width) * 31;
        int c = androidx.media3.common.util.a_2.c(this.height, hashCode, 31);
        // keepRatio's hash is added, then the sum is multiplied by 31 so keepWidthFirst lands in a
        // separate position.
        int a = (c + Boolean.hashCode(this.keepRatio)) * 31;
        int hashCode2 = Boolean.hashCode(this.keepWidthFirst);
        return a + hashCode2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScaleOption(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", keepRatio=");
        sb.append(this.keepRatio);
        sb.append(", keepWidthFirst=");
        return StringUtils.appendBoolean(sb, this.keepWidthFirst, ")");
    }
}

/*
 * Immutable clip rectangle given by left, top, width and height, used as a transform option with
 * value equality and a hash over all four fields.
 */
package transform;

import unnamed.StringUtils;

public final class ClipOption implements TransformOption {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    /**
     * Arguments are positional in the order left, top, width, height, with no range checks, so
     * negative sizes are stored as given.
     */
    public ClipOption(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipOption)) {
            return false;
        }
        ClipOption clipOption = (ClipOption) obj;
        if (this.left != clipOption.left) {
            return false;
        }
        if (this.top != clipOption.top) {
            return false;
        }
        if (this.width != clipOption.width) {
            return false;
        }
        if (this.height != clipOption.height) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Left is multiplied by 31 before top and width are folded in through a_2.c; height is
        // added last without a further multiply.
        int hashCode = Integer.hashCode(this.left) * 31;
        int c = androidx.media3.common.util.a_2.c(this.top, hashCode, 31);
        int c2 = androidx.media3.common.util.a_2.c(this.width, c, 31);
        int hashCode2 = Integer.hashCode(this.height);
        return c2 + hashCode2;
    }

    @Override
    public final String toString() {
        // Prints left and top under the labels x and y.
        StringBuilder sb = new StringBuilder("ClipOption(x=");
        sb.append(this.left);
        sb.append(", y=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return StringUtils.appendInt(this.height, sb, ")");
    }
}

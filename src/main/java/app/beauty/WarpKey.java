/*
 * A comparison key whose instances are all equal to one another and all share one hash code.
 */
package app.beauty;

import java.util.Arrays;

/** 用于比较的 Key。 */
public final class WarpKey {

    /**
     * Returns true for the same object or any other WarpKey, and false for null or another class.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class c = o.getClass();
                if (WarpKey.class == c) {
                    WarpKey warpKey = (WarpKey) o;
                    // 比较的数组均为 null，同类对象总是相等
                    if (Arrays.equals((float[]) null, (float[]) null) && Arrays.equals((float[]) null, (float[]) null)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        // Arrays.hashCode(null) is 0, so every instance hashes to 0.
        return Arrays.hashCode((float[]) null) * 31 + Arrays.hashCode((float[]) null);

    }
}

package util;

import java.util.Arrays;

/** Outlined toString step: appends the array, then the label of the next field. */
public final class ArrayUtils {
    private ArrayUtils() {}

    public static void appendArray(float[] values, StringBuilder builder, String nextLabel) {
        builder.append(Arrays.toString(values)).append(nextLabel);
    }
}

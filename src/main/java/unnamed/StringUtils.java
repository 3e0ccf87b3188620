package unnamed;

/** Shared string-building helpers that finish a StringBuilder chain. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String appendIntChar(StringBuilder sb, int value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendStrings(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}

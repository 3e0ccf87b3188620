package unnamed;

/** The app's shared string-building helpers (concatenation through one StringBuilder). */
public final class StringUtils {
    private StringUtils() {}

    /** Logs prefix and value under tag. */
    public static void logMessage(int value, String prefix, String tag) {
        android.util.Log.d(tag, prefix + value);
    }

    public static StringBuilder concatNumber(long value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static String concat(Object first, Object second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String concat(StringBuilder sb, Object value, Object suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, Object suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String n(StringBuilder sb, Object value, Object suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendIntChar(StringBuilder sb, int value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendStrings(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String buildProcPath(int pid, String prefix, String suffix) {
        return prefix + pid + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** A builder already holding both strings, for more appends. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinPath(String first, String second) {
        return first + second;
    }

    public static String prefixedCode(int code, String prefix) {
        return prefix + code;
    }
    /** (a - b) * scale + offset: the viscous-fluid tail used by FlingScroller's spline table. */
    public static float combine(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    public static String appendInt(int value, StringBuilder sb, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** Appends the counter's next number to the builder and returns the text. */
    public static String appendNumber(java.util.concurrent.atomic.AtomicInteger counter, StringBuilder sb) {
        sb.append(counter.getAndIncrement());
        return sb.toString();
    }}




























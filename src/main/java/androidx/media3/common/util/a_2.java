package androidx.media3.common.util;

/** Small outlined helpers the app's classes call (hash chaining for data-class hashCode). */
public final class a_2 {
    private a_2() {}

    /** prefix + value + suffix. */
    public static String k(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder that starts with the given text. */
    public static StringBuilder r(String start) {
        return new StringBuilder(start);
    }

    /** One data-class hash step: (hash + hash of value) times the multiplier. */
    public static int e(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** One data-class hash step for an int: (hash + hash of value) times the multiplier. */
    public static int c(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** Rounded-up blocks times block size: (value + add) / divisor * multiplier. */
    public static int d(int value, int add, int divisor, int multiplier) {
        return (value + add) / divisor * multiplier;
    }

    /** A HashMap of the key/value pairs given in turn. */
    @SuppressWarnings("unchecked")
    public static <K, V> java.util.HashMap<K, V> v(Object... keysAndValues) {
        java.util.HashMap<K, V> map = new java.util.HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        return map;
    }

    /** A JSONObject holding the one key/value pair. */
    public static org.json.JSONObject w(String key, Object value) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(key, value);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    /** Logs msg under prefix + tag. */
    public static void y(@androidx.annotation.Nullable String prefix, @androidx.annotation.Nullable String msg, @androidx.annotation.Nullable String tag) {
        android.util.Log.i(prefix + tag, String.valueOf(msg));
    }

    /** Whether a file exists at the path. */
    public static boolean B(String path) {
        return new java.io.File(path).exists();
    }

    /** A float view of a direct buffer in native byte order. */
    public static java.nio.FloatBuffer t(java.nio.ByteBuffer buffer) {
        return buffer.order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** A text of the document screens: the server's language pack under "DOC_" + key, else the string resource. */
    public static String i(int resId, String key) {
        return app.face.MultiLangManager.getDocText(app.config4.VerifySession.getInstance().getContext(), resId, key);
    }

    /** Appends the throwable's message to the builder and returns the text. */
    public static String C(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }
}

package androidx.core.content;

/** The app's outlined string builder: the first text, a, the second text, b, then the third. */
public final class a_2 {
    public static String h(int a, int b, String first, String second, String third) {
        return first + a + second + b + third;
    }

    public static String r(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder x(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Logs {@code prefix + value} at debug level under {@code tag}. */
    public static void z(int value, String prefix, String tag) {
        android.util.Log.d(tag, prefix + value);
    }

    public static StringBuilder v(int a, int b, String first, String second, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    public static String l(long a, String first) {
        return first + a;
    }

    public static String g(int a, int b, String first, String second) {
        return first + a + second + b;
    }
}

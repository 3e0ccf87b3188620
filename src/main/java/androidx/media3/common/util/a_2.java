package androidx.media3.common.util;

/** Small outlined helpers the app's classes call (hash chaining for data-class hashCode). */
public final class a_2 {
    private a_2() {}

    /** One data-class hash step: (hash + hash of value) times the multiplier. */
    public static int e(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}

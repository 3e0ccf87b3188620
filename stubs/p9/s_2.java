// Stand-in for Google Play services' obfuscated Preconditions (not on Maven Central): f = checkNotNull.
package p9;

public final class s_2 {
    public static <T> T f(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}

package app.face;

/** The look config of the verification screens that the server sends, cached for the session. */
public final class ConfigCache {
    /** The cached config; null until one is set. */
    public static Object value;

    /** Forgets the cached config, so the next screen reads it again. */
    public static void reset() {
        value = null;
    }
}

package core;

/** Holds the one {@link CoreInfo}. */
public final class CoreHolder {
    public static final CoreInfo INSTANCE = new CoreInfo();

    private CoreHolder() {
    }
}

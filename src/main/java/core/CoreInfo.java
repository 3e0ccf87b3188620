package core;

/** The media core's shared state, handed out by {@link CoreHolder}. */
public final class CoreInfo {
    /** The media core's version; no version is given in the tree. */
    public static int version;
}

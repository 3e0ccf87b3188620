package core;

/** The media core's shared state, handed out by {@link CoreHolder}. */
public final class CoreInfo {
}

package agora.common;

/** The process's one server-clock state. */
public final class SyncTimeHolder {
    public static final SyncTimeState state = new SyncTimeState();

    private SyncTimeHolder() {
    }
}

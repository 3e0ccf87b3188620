package agora.common;

/** The server clock as last synchronised: its time and the local clock's offset from it (ms). */
public class SyncTimeState {
    public long syncedTime;
    public long clockOffset;

    /** The server's time now, by the local clock less the offset. */
    public long currentTimeMillis() {
        return System.currentTimeMillis() - clockOffset;
    }
}

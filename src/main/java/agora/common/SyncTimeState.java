package agora.common;

/** The server clock as last synchronised: its time and the local clock's offset from it (ms). */
public class SyncTimeState {
    public long syncedTime;
    public long clockOffset;
    /** The beauty levels of the live source's config (0..1) and its modes. */
    public int smoothMode;
    public float smoothLevel;
    public float whitenLevel;
    public float thinLevel;
    public int eyeMode;
    public int faceMode;
    public float ruddyLevel;

    /** The server's time now, by the local clock less the offset. */
    public long currentTimeMillis() {
        return System.currentTimeMillis() - clockOffset;
    }
}

package agora.common;

/** A remote user's stream in the room: its role, when it joined and whether its first audio and video arrived. */
public final class RemoteStreamRecord {
    public final int role;
    public long joinTime;
    public long joinDelay;
    public boolean firstAudioReceived;
    public boolean firstVideoReceived;

    public RemoteStreamRecord(int role) {
        this.role = role;
    }
}

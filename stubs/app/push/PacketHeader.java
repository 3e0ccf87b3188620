package app.push;

/** Stands in for the Xiaomi push SDK's packet header (kept under the app's package): channel, user, command, reply flag and the time the packet waited. */
public class PacketHeader {
    public int channelId;
    public String userId;
    public String command;
    public boolean needsReply;
    public boolean hasElapsed;
    public long elapsedTime;
}

package app.push;

/** Stands in for the Xiaomi push SDK's wire packet (kept under the app's package): the direction, user, channel and command its callers set and read. */
public class BasePacket {
    /** 1 for an upstream packet. */
    public int direction;
    public String userId;
    public int channelId;
    public String command;
    public String commandExtra;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCommand(String command, String extra) {
        this.command = command;
        this.commandExtra = extra;
    }
}

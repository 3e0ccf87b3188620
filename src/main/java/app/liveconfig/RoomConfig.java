package app.liveconfig;

/** The engine's room settings, built from the Flutter room params when a room is entered. */
public class RoomConfig {
    public LinkType pushType = LinkType.MMLiveTypeConfNONE;
    public String roomId;
    public String userId;
    public String channelKey;
    public String userSig;
    public boolean isHost;
    public boolean audioOnly;
    /** 1 broadcaster, 2 audience: the RTC layer's role codes. */
    public int role = 1;
}

package agora.common;

/** What the live player and engine are opened with: the app and user ids, the channel and the config source. */
public class ConfigRequest {
    public String appId;
    public String secret;
    public String userId;
    public String channelName;
    public int businessType;
    public String configSource;
    public String extraParams;
    public String agentVersion;
    public String sdkVersion;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}

package playerconfig;

/**
 * The native user config of the live engine and player, built from the Flutter UserConfig in the
 * same field order (app id, token, user id, channel, version name, version code, audio only).
 */
public class StreamerConfig {
    public String appId;
    public String token;
    public String userId;
    public String channelName;
    public String configSource;
    public String extraParams;
    public boolean audioOnly;

    public StreamerConfig(String appId, String token, String userId, String channelName,
                          String configSource, String extraParams, boolean audioOnly) {
        this.appId = appId;
        this.token = token;
        this.userId = userId;
        this.channelName = channelName;
        this.configSource = configSource;
        this.extraParams = extraParams;
        this.audioOnly = audioOnly;
    }

    @Override
    public String toString() {
        return "StreamerConfig{appId=" + appId + ", userId=" + userId + ", channelName=" + channelName
                + ", version=" + configSource + "/" + extraParams + ", audioOnly=" + audioOnly + "}";
    }
}

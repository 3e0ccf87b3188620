package agora.common;

/** The media config of one app id: its credentials, the cached JSON and the parsed config. */
public class ConfigEntry {
    public String appId;
    public String secret;
    public String userId;
    public String json;
    public EmptyConfig config;
}

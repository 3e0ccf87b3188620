package app.liveconfig;

/** The engine's push settings (stream URL and encoder figures), built from the Flutter media config. */
public class PushConfig {
    public String url;
    public int width;
    public int height;
    public int fps;
    public int videoBitrate;
    public int audioBitrate;
    public int audioSampleRate;
    public int audioChannels;
    public int videoCodecType;
    public int businessType;
    public String sei;
}

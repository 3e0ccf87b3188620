package app.options;

/**
 * The live session's media settings: the audio format, the capture, preview, render and push
 * sizes, and the user and room the pusher joins. Packages that name it elsewhere (app.media,
 * options, zl, config, mediaconfig) point here.
 */
public class MediaOptions {
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int width;
    public int height;
    public int captureWidth;
    public int captureHeight;
    public int previewWidth;
    public int previewHeight;
    public int renderWidth;
    public int renderHeight;
    public boolean useRegionCrop;
    public boolean forceCamera;
    public String userId;
    public String roomId;
    public int uid;
    public long localUid;
    public boolean isHost;
    /** The CDN push address, the mixed layout's size, and whether frames go out as textures. */
    public String pushUrl;
    public int mixWidth;
    public int mixHeight;
    public boolean useTexture;
    /** The encoder's size and frame rate, the CDN stream's name and mixing, and remote views as textures. */
    public int encodeWidth;
    public int encodeHeight;
    public int fps;
    public String streamName;
    public boolean enableTranscoding;
    public boolean useTextureView;
}

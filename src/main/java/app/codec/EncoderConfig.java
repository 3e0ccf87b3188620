package app.codec;

/** The live engine's video encoder settings; the default is 528x960 at 15 fps and 800000 bps. */
public class EncoderConfig {
    public int width = 528;
    public int height = 960;
    public int fps = 15;
    public int bitrate = 800000;
}

package io.agora.rtc2.video;

/** Stand-in for the Agora RTC SDK (io.agora.rtc2) type of this name; the SDK cannot be had here. */
public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}

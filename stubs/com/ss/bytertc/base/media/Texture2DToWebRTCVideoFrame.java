package com.ss.bytertc.base.media;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class Texture2DToWebRTCVideoFrame {
    public static void a(Texture2DToWebRTCVideoFrame frame) {}

    public static void b(Texture2DToWebRTCVideoFrame frame) {}

    public static void c(Texture2DToWebRTCVideoFrame frame) {}
}

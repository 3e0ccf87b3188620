package com.ss.bytertc.base.media;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class RTCVSyncHelper {
    public static void a(ChoreographerFrameCallback callback) {}

    public static class ChoreographerFrameCallback {}
}

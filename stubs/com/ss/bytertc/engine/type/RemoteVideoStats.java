package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class RemoteVideoStats {
    public float receivedKBitrate;
    public int width;
    public int height;
    public float videoLossRate;
    public int decoderOutputFrameRate;
    public int e2eDelay;
    public int stallDuration;
}

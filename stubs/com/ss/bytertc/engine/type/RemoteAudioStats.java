package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class RemoteAudioStats {
    public float receivedKBitrate;
    public int concealmentEvent;
    public float audioLossRate;
    public int e2eDelay;
    public int stallDuration;
}

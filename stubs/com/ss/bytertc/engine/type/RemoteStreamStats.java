package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class RemoteStreamStats {
    public String uid;
    public RemoteAudioStats audioStats;
    public RemoteVideoStats videoStats;
}

package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class LocalVideoStats {
    public int encodedFrameCount;
    public int encoderOutputFrameRate;
}

package com.ss.bytertc.base.media;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class EglRenderer {
    public static void c(EglRenderer renderer) {}
}

package com.ss.bytertc.engine.video;

import java.nio.ByteBuffer;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public interface IVideoFrame {
    int width();
    int height();
    ByteBuffer planeData(int plane);
    int planeStride(int plane);
}
